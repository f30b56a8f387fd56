package member;

import android.text.TextUtils;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.pos.model.PosMemberLoginModel;

import java.util.HashMap;
import java.util.Map;

import config.ApiPath;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import login.LoginManager;
import pos.api.PosApiService;
import service.ServiceFactory;
import setting.PosSettingHelper;

/**
 * Looks a member up for the POS screens, by phone, card, member code or uid, in the current store.
 */
public class MemberQueryHelper {

    public PosApiService api = ServiceFactory.create(PosApiService.class);

    /**
     * The keyword is the uid when given, else the phone. A failed lookup reports the server's
     * code ("2004": no such member) to onError.
     */
    public void queryMember(String cellPhone, String uid, BSBasePresenterImpl<?> presenter,
                            final Function1<QueryResult, Unit> onResult, final Function1<String, Unit> onError) {
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", LoginManager.getInstance().getPlatformNum());
        params.put("nodeCode", PosSettingHelper.getPosSettingModel() == null ? "" : PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("keyword", TextUtils.isEmpty(uid) ? cellPhone : uid);
        api.queryMemberLogin(ApiPath.QUERY_MEMBER_LOGIN, params)
                .compose(presenter.<PosMemberLoginModel>loginTransformer(true))
                .subscribe(new Consumer<PosMemberLoginModel>() {
                    @Override
                    public void accept(PosMemberLoginModel model) throws Exception {
                        onResult.invoke(new QueryResult.MemberQuerySuccess(model.getContent()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (presenter.getView() != null) {
                            presenter.getView().hideLoadingProgress();
                        }
                        onError.invoke(throwable instanceof KResultException
                                ? ((KResultException) throwable).getCode() : throwable.getMessage());
                    }
                });
    }

    /**
     * Runs a step of the sale screen; with showLoading the view shows its progress while the
     * step starts.
     */
    public void executeWithLoading(BSBasePresenterImpl<?> presenter, boolean showLoading, Function0<Unit> block) {
        if (showLoading && presenter.getView() != null) {
            presenter.getView().showLoadingProgress();
        }
        try {
            block.invoke();
        } finally {
            if (showLoading && presenter.getView() != null) {
                presenter.getView().hideLoadingProgress();
            }
        }
    }
}
