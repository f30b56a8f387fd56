package com.quarinex.decoration.marketing.presenter;

import android.text.TextUtils;

import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.decoration.marketing.model.ActivityGoodsRequest;
import com.quarinex.decoration.marketing.model.ActivityGoodsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * What the bargain and group buying presenters do alike with their request and goods pictures.
 */
final class BargainAndGroupBuying {

    private BargainAndGroupBuying() {
    }

    /**
     * A stored activity's kind and linked goods go into the request; a copy saves as a new one.
     */
    static void takeStored(ActivityGoodsRequest request, ActivityGoodsResponse response, String activityId, boolean copy) {
        request.setActivity_id(copy ? null : activityId);
        request.setType(response.getType());
        linkGoods(request, response.getRel_goods_name(), response.getRel_goods_img());
    }

    /**
     * Goods picked or imported become the linked goods.
     */
    static void linkGoods(ActivityGoodsRequest request, String name, String img) {
        request.setRel_goods_name(name);
        request.setRel_goods_img(img);
        request.setDialog_goods_name(name);
    }

    /**
     * The goods' name is the activity's name until one is typed.
     */
    static void nameIfUnnamed(ActivityGoodsRequest request, String name) {
        if (TextUtils.isEmpty(request.getGoods_name())) {
            request.setGoods_name(name);
        }
    }

    /**
     * The stored picture URLs as the picture list.
     */
    static List<BBSSharePicEntry> pics(ArrayList<String> urls) {
        List<BBSSharePicEntry> pics = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                BBSSharePicEntry entry = new BBSSharePicEntry();
                entry.picWebUrl = url;
                pics.add(entry);
            }
        }
        return pics;
    }

    /**
     * The URLs of the uploaded pictures, as the request's cover_img.
     */
    static ArrayList<String> covers(List<BBSSharePicEntry> pics) {
        ArrayList<String> covers = new ArrayList<>();
        for (BBSSharePicEntry pic : pics) {
            if (!TextUtils.isEmpty(pic.picWebUrl)) {
                covers.add(pic.picWebUrl);
            }
        }
        return covers;
    }
}
