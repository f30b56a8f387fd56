/*
 * Declares the contract between the live decoration screen and its presenter: the presenter loads
 * room details and pages, resolves goods links and saves goods, then pushes results to the view,
 * which in turn supplies the goods list to save.
 */
package com.quarinex.decoration.live.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.live.model.PageItemModel;
import com.quarinex.decoration.live.model.RoomDetailModel;
import com.quarinex.decoration.live.model.ZhiBoPeiZhiModel;
import decoration.DecorationItem;

import java.util.List;

public interface LiveDecorationContact {

    interface Presenter {
        void loadData(String token);

        void getPages();

        View getView();

        void onGoodsClick(DecorationItem decoration);

        ZhiBoPeiZhiModel getZhiBoPeiZhiModel();

        void createRoom();
    }

    interface View extends BSBaseView {

        void showRoomDetail(RoomDetailModel detailModel);

        void showPages(List<PageItemModel> list);

        void openLink(DecorationItem decorationItem, String url);

        /**
         * Read by the presenter when creating the room, so it must reflect the goods currently
         * chosen on screen.
         */
        List<RoomDetailModel.GoodsBean> getGoodsList();

        void onCreateSuccess();
    }
}
