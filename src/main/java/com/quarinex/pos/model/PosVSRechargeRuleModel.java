package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * The recharge rules offered to a member (queryRechargeRules): one page of them.
 */
public class PosVSRechargeRuleModel implements Serializable {

    private List<PosVSRechargeRuleListModel> list;

    public List<PosVSRechargeRuleListModel> getList() {
        return list;
    }

    public void setList(List<PosVSRechargeRuleListModel> list) {
        this.list = list;
    }
}
