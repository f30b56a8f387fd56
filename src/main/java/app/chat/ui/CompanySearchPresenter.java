/*
 * Filters companies by a case-sensitive substring of their name and sets each match's display name
 * to HTML that colours the key. The company objects are changed in place, so a display name from
 * an earlier search stays on companies a later search leaves out.
 */
package app.chat.ui;

import android.text.TextUtils;

import com.quarinex.kidim.model.KWCompany;

import java.util.ArrayList;

import app.mvp.BasePresenter;

public class CompanySearchPresenter extends BasePresenter {

    public CompanySearchPresenter() {
    }

    public ArrayList<KWCompany> filterCompanies(ArrayList<KWCompany> companyList, String key) {
        // An empty key returns the same list, null included, after restoring every plain display
        // name.
        if (TextUtils.isEmpty(key)) {
            if (companyList != null) {
                for (KWCompany company : companyList) {
                    company.setDisplayName(company.getName());
                }
            }
            return companyList;
        }

        ArrayList<KWCompany> resultList = new ArrayList<>();

        if (companyList != null && companyList.size() > 0) {
            for (KWCompany company : companyList) {
                String name = company.getName();
                if (!TextUtils.isEmpty(name) && name.contains(key)) {
                    // replace colours every occurrence, so the name "AB AB" with key "AB" gets
                    // both parts wrapped in the font tag.
                    String html = name.replace(key, "<font color='#FF397E'>" + key + "</font>");
                    company.setDisplayName(html);
                    resultList.add(company);
                }
            }
        }

        return resultList;
    }
}
