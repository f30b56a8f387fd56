/*
 * Builds a share poster from intent extras, fetches a scannable code image for it, and lets the
 * user send the poster through one of two share channels or save it to the album. initData parses
 * the extras, initView finds the views and asks the presenter for the poster style, and bindData
 * lays out the card for shareType, loads the main picture and requests storage permission. A
 * granted permission is what starts reloadQrCode, which chains a share-key request, an app-info
 * query and a blocking Glide load. imageState and qrState track those two loads, and
 * handleShareAction renders the poster only once both are STATE_LOADED. The card layout, the
 * share-key request, the code URL and the tracking codes all branch on the same shareType value,
 * with branches for 0 to 6.
 */
package com.daldenia.onlineops.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.authapp.AuthAppModel;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.share.sharekey.ShareKeyResponse;
import com.quarinex.common.ui.activity.TLRBaseActivity;
import com.quarinex.kwmoduleshare.fragment.KwShareEmptyFragment;
import com.quarinex.monitor.Monitor;
import com.daldenia.onlineops.R;
import com.daldenia.onlineops.model.OnlinePosterStyleModel;
import com.daldenia.onlineops.mvp.OnlineShareContract;
import com.daldenia.onlineops.mvp.OnlineSharePresenter;

import route.Route;

import utils.DateUtils;
import util.money.MoneyFormatter;
import toast.ToastUtils;

import storage.BitmapLoader;

import com.quarinex.shell.AppContext;

import permissiontip.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import query.UrlQueryUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import compress.BytesLimiter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permission.PermissionRequest;

import util.BitmapHelper;

import com.bumptech.glide.Glide;

import config.url.ApiConfig;

import service.ServiceFactory;

import auth.api.AuthAppApi;

import sharekey.ShareKeyApi;

import env.EnvironmentProvider;

import imageloader.ImageLoadListener;
import imageloader.ImageLoader;

import density.DensityUtil;

import dialog.ConfirmCallback;

import login.LoginManager;

import statusbar.StatusBarHelper;

/**
 * Serves both as the screen and as the contract view; createPresenter supplies an
 * OnlineSharePresenter and getLayoutId the layout that initView searches.
 */
@Route(path = "sharepostpage")
public class OnlineOpsShareActivity extends TLRBaseActivity<OnlineShareContract.View, OnlineSharePresenter> implements OnlineShareContract.View {
    /**
     * All view references are filled in initView; bindData, the layout methods and the click
     * listeners dereference them, so they assume initView has already run.
     */
    public ScrollView scrollView;
    public View cardView;
    public View decorationView;
    public ImageView picView;
    public ImageView qrCodeView;
    public TextView descView;
    public TextView deadlineView;
    public ImageView headIconView;
    public TextView nameView;
    public View priceSymbolView;
    public TextView priceView;
    public View closeButton;
    public View savePicView;
    public View wxCircleView;
    public View shareWxButton;
    public View posterContentView;
    public TextView userShareView;
    public ImageView middleLogoView;
    public TextView secondPriceView;
    public TextView secondOriginalPriceView;
    public View secondGroupView;
    public TextView secondTimeView;
    public LinearLayout topLogoLayout;
    public ImageView topLogoView;
    public TextView topShareView;

    /**
     * Last code image received by this instance; reloadQrCode replaces it on each non-null result,
     * and initView reapplies it when it is already set.
     */
    public Bitmap qrBitmap;

    /**
     * Load states are plain instance ints compared by value. Both trackers start at STATE_LOADING,
     * so sharing stays blocked until each load reports an outcome.
     */
    public int STATE_LOADING = 10;
    public int STATE_LOADED = 11;
    public int STATE_FAILED = 12;

    /**
     * qrState is written on the main thread in buildQrBitmap's filter and on io threads in its
     * final map and onErrorReturn, and it is read on the main thread in handleShareAction.
     */
    public int qrState = STATE_LOADING;
    public int imageState = STATE_LOADING;


    /**
     * Passed from the three buttons to handleShareAction, which compares against them to pick a
     * share channel or the album save.
     */
    public int ACTION_WX = 1;
    public int ACTION_WX_CIRCLE = 2;
    public int ACTION_SAVE_PIC = 3;

    /**
     * Selects the card layout, the share-key path and params, the code URL and the tracking codes;
     * a value without a branch keeps the XML margins and sends a null path to ShareKeyApi.fetch.
     */
    public int shareType;

    /**
     * Filled from extras in initData; emptyIfNull turns missing values into "", so these strings
     * are non-null afterwards.
     */
    public String picUrl;
    public String desc;
    /**
     * Both timestamps stay 0 when their extras are absent or cannot be parsed, and
     * buildActivityTimeText formats them as they are.
     */
    public long time;
    public long startTime;
    public String headPicUrl;
    public String name;
    public String price;
    public String originalPrice;
    public String activeId;
    public String activeUrl;
    public String articleId;
    public String columnId;
    public String skuId;
    public String spuId;
    public String stkId;
    public String token;
    public String entityId;

    /**
     * Handed unchanged to every tracking call as the monitored parameter.
     */
    public String trackParam;

    /**
     * Used only for shareType 6, sent as ruleId and category in the share-key request.
     */
    public String materialId;
    public String materialType;

    /**
     * Set from the share-key response just before the code image is built. The tracking calls read
     * it as shareKey + "", so an event logged before any key arrives carries the text "null".
     */
    public String shareKey;

    @NotNull
    @Override
    public OnlineSharePresenter createPresenter() {
        return new OnlineSharePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sdeer_share;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState, @Nullable Bundle persistentState) {
        super.initData(savedInstanceState, persistentState);
        // shareType is read first as a string extra and parsed; only when that string is absent or
        // empty does the int extra apply, defaulting to 1. An unparsable string such as "x" is
        // swallowed and leaves shareType at its field value 0.
        String shareTypeStr = getIntent().getStringExtra("shareType");
        if (!TextUtils.isEmpty(shareTypeStr)) {
            try {
                shareType = Integer.valueOf(shareTypeStr);
            } catch (Exception e) {
            }
        } else {
            shareType = getIntent().getIntExtra("shareType", 1);
        }
        picUrl = emptyIfNull(getIntent().getStringExtra("picUrl"));
        desc = emptyIfNull(getIntent().getStringExtra("desc"));
        // time and startTime arrive only as string extras; Long.valueOf failures are swallowed,
        // keeping 0.
        String timeStr = getIntent().getStringExtra("time");
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                time = Long.valueOf(timeStr);
            } catch (Exception e) {
            }
        }

        String startTimeStr = getIntent().getStringExtra("startTime");
        if (!TextUtils.isEmpty(startTimeStr)) {
            try {
                startTime = Long.valueOf(startTimeStr);
            } catch (Exception e) {
            }
        }
        headPicUrl = emptyIfNull(getIntent().getStringExtra("headPicUrl"));
        name = emptyIfNull(getIntent().getStringExtra("name"));
        price = emptyIfNull(getIntent().getStringExtra("price"));

        originalPrice = emptyIfNull(getIntent().getStringExtra("originalPrice"));
        activeId = emptyIfNull(getIntent().getStringExtra("activeId"));
        activeUrl = emptyIfNull(getIntent().getStringExtra("activeUrl"));
        articleId = emptyIfNull(getIntent().getStringExtra("articleId"));
        columnId = emptyIfNull(getIntent().getStringExtra("columnId"));
        // The extra keys differ from the field names: lower case for "skuid", "spuid" and "stkid",
        // and snake case for the material and entity keys.
        skuId = emptyIfNull(getIntent().getStringExtra("skuid"));
        spuId = emptyIfNull(getIntent().getStringExtra("spuid"));
        token = emptyIfNull(getIntent().getStringExtra("token"));
        trackParam = emptyIfNull(getIntent().getStringExtra("trackParam"));
        stkId = emptyIfNull(getIntent().getStringExtra("stkid"));
        materialId = emptyIfNull(getIntent().getStringExtra("material_id"));
        materialType = emptyIfNull(getIntent().getStringExtra("material_type"));
        entityId = emptyIfNull(getIntent().getStringExtra("entity_id"));
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        super.bindData(savedInstanceState);

        // 根据分享类型，配置功能
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        // Each layout method edits the same LayoutParams and toggles visibility. Types 1 and 5
        // share the second-price card and types 3 and 6 the price card.
        if (shareType == 0) {
            layoutDeadlineCard(lp);
        } else if (shareType == 1) {
            layoutSecondPriceCard(lp);
        } else if (shareType == 2) {
            layoutAvatarCard(lp);
        } else if (shareType == 3 || shareType == 6) {
            layoutPriceCard(lp);
        } else if (shareType == 4) {
            layoutPlainPriceCard(lp);
        } else if (shareType == 5) {
            layoutSecondPriceCard(lp);
        }
        // The edited params are set back on cardView so the new margins are applied in the next
        // layout pass.
        cardView.setLayoutParams(lp);

        descView.setText(TextUtils.isEmpty(desc) ? "" : desc);
        // The listener only records imageState for handleShareAction; a cancelled load leaves the
        // state as it was, so it can remain STATE_LOADING.
        ImageLoader.displayImageWithListener(picUrl, picView, new ImageLoadListener() {
            @Override
            public boolean onLoadingFailed(String s, View view) {
                imageState = STATE_FAILED;
                return false;
            }

            @Override
            public boolean onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageState = STATE_LOADED;
                return false;
            }

            @Override
            public void onLoadingStarted(String s, View view) {
                imageState = STATE_LOADING;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // This request is what starts the code-image fetch; until it is granted, qrState stays
        // STATE_LOADING and every share button shows the loading toast.
        requestStoragePermission();
    }

    @Override
    public void initStatusBar2() {
        StatusBarHelper.setStatusBarColor(this, 0, android.R.color.transparent, null);
        setStatusBarLight(true);
    }

    @Override
    public void initView(@Nullable View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        cardView = findViewById(R.id.card_view);
        decorationView = findViewById(R.id.iv_decoation);
        picView = findViewById(R.id.iv_pic);
        qrCodeView = findViewById(R.id.share_iv_qr_code);
        descView = findViewById(R.id.tv_desc);
        deadlineView = findViewById(R.id.tv_dead_date_line);
        headIconView = findViewById(R.id.iv_head_icon);
        nameView = findViewById(R.id.tv_name);
        priceSymbolView = findViewById(R.id.tv_price_symbol);
        priceView = findViewById(R.id.tv_price);
        closeButton = findViewById(R.id.iv_material_share_close);
        savePicView = view.findViewById(R.id.share_save_pic);
        wxCircleView = findViewById(R.id.share_wx_circle);
        shareWxButton = findViewById(R.id.share_wx);
        posterContentView = findViewById(R.id.constraintLayout);
        userShareView = findViewById(R.id.tv_user_share);
        secondPriceView = findViewById(R.id.tv_second_price);
        secondOriginalPriceView = findViewById(R.id.tv_second_original_price);
        secondGroupView = findViewById(R.id.group_second);
        secondTimeView = findViewById(R.id.tv_second_time);
        topLogoLayout = findViewById(R.id.ll_top_logo);
        topLogoView = findViewById(R.id.iv_top_logo);
        topShareView = findViewById(R.id.tv_top_share);
        middleLogoView = findViewById(R.id.iv_middle_logo);

        // Listeners are bound only after every button reference has been found, since
        // setOnClickListener is called on each of them.
        bindClickListeners();

        // On a fresh instance qrBitmap is still null and the image arrives later from
        // reloadQrCode.
        if (qrBitmap != null) {
            qrCodeView.setImageBitmap(qrBitmap);
        }

        // Builds the "shared by <name>" line from the logged-in user's name; the top-bar copy adds
        // a "｜ " prefix. setPosterStyle later decides which of the two is visible.
        String shareContent = "来自" + LoginManager.getInstance().getLsLoginInfoModel().getName() + "的分享";
        userShareView.setText(shareContent);
        topShareView.setText("｜ " + shareContent);
        // The presenter's result reaches setPosterStyle, which switches between the top bar and
        // the middle logo layout.
        getPresenter().loadPosterStyle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses a KwShareEmptyFragment left under the tag "tag_fragment_share" each time the
        // screen resumes; dismissAllowingStateLoss does not throw when the activity state has
        // already been saved.
        Fragment shareFragment = getSupportFragmentManager().findFragmentByTag("tag_fragment_share");
        if (shareFragment != null && shareFragment instanceof KwShareEmptyFragment) {
            ((KwShareEmptyFragment) shareFragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Maps null and "" to ""; any other string, whitespace included, is returned unchanged.
     */
    public String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Each tracker runs after handleShareAction whatever its outcome, so a click rejected with a
     * loading or failure toast is still logged. The first tracker argument is always "", and only
     * shareType 4 uses it as the action code.
     */
    private void bindClickListeners() {
        closeButton.setOnClickListener(v -> finish());
        shareWxButton.setOnClickListener(v -> {
            handleShareAction(ACTION_WX);
            trackShareWx("", trackParam);
        });
        wxCircleView.setOnClickListener(v -> {
            handleShareAction(ACTION_WX_CIRCLE);
            trackShareWxCircle("", trackParam);

        });
        savePicView.setOnClickListener(v -> {
            handleShareAction(ACTION_SAVE_PIC);
            trackSavePic("", trackParam);

        });

    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission() {
        // Requests the "STORAGE" permission group; when a rationale is needed, PermissionUtils
        // shows it and decides through shouldRequest whether to ask again.
        PermissionRequest.permission("STORAGE").onRationale(new PermissionRequest.RationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, PermissionRequest.RationaleListener.ShouldRequest shouldRequest) {
                PermissionUtils.showRationale(OnlineOpsShareActivity.this, shouldRequest);
            }
        }).callback(new PermissionRequest.Callback() {

            @Override
            public void onGranted(List<String> permissions) {
                reloadQrCode();
            }

            @Override
            public void onDenied(List<String> permissionsDenied, List<String> permissionsNeverDenied) {
                // If permissionsNeverDenied has entries, the settings page is opened; otherwise
                // the request is issued again right away, so ordinary denials re-prompt until the
                // user grants the permission.
                if (!permissionsNeverDenied.isEmpty()) {
                    PermissionUtils.openSettings(OnlineOpsShareActivity.this);
                } else {
                    requestStoragePermission();
                }
            }
        }).request();
    }

    @SuppressLint("CheckResult")
    private void handleShareAction(int actionType) {
        // Check order matters: loading outranks failure, and a failed picture is reported before a
        // failed code image. Example: imageState STATE_FAILED with qrState STATE_LOADING shows the
        // loading toast.
        if (imageState == STATE_LOADING || qrState == STATE_LOADING) {
            showToast("海报正在加载中，请稍后重试");
            return;
        } else if (imageState == STATE_FAILED) {
            showToast("图片加载失败");
            return;
        } else if (qrState == STATE_FAILED) {
            showToast("小程序码加载失败");
            return;
        }
        // The poster is rendered and compressed off the main thread, and observeOn brings the
        // bytes back to the main thread because the share sheet and toasts touch the UI. Errors
        // from capture, compression or saving reach the empty error consumer, so the user sees no
        // message for them.
        Observable<byte[]> obs = buildPosterBytes().observeOn(AndroidSchedulers.mainThread());
        obs.subscribe(new Consumer<byte[]>() {
            @Override
            public void accept(byte[] bytes) throws Exception {
                // Both share branches pass the same bytes to the share sheet and differ only in
                // the channel string given to setShareChannel.
                if (actionType == ACTION_WX) {
                    AppContext.getInstance().getShare()
                            .shareImage(bytes)
                            .setShareChannel("5")
                            .show(getSupportFragmentManager());
                } else if (actionType == ACTION_WX_CIRCLE) {
                    AppContext.getInstance().getShare()
                            .shareImage(bytes)
                            .setShareChannel("6")
                            .show(getSupportFragmentManager());
                } else if (actionType == ACTION_SAVE_PIC) {
                    // The compressed bytes are decoded back into a Bitmap for
                    // BitmapLoader.saveToAlbum, whose empty path result counts as a failed save.
                    String path = BitmapLoader.saveToAlbum(mContext, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    if (!TextUtils.isEmpty(path)) {
                        ToastUtils.show(mContext, "成功保存到相册");
                    } else {
                        ToastUtils.show(mContext, "保存到相册失败");
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

    }

    /**
     * subscribeOn(io) makes captureViewBytes start on an io thread; the map caps the result at 10
     * * 1024 * 1024 = 10,485,760 bytes through BytesLimiter.limitSize.
     */
    private Observable<byte[]> buildPosterBytes() {
        return captureViewBytes()
                .subscribeOn(Schedulers.io())
                .map(new Function<byte[], byte[]>() {
                    @Override
                    public byte[] apply(byte[] bytes) throws Exception {
                        //最大限制10M
                        return BytesLimiter.limitSize(bytes, 10 * 1024 * 1024);
                    }
                });
    }

    /**
     * 显示重新分享提示对话框
     */

    public void showRetryDialog(int type, String title) {
        // Confirming reruns the code-image chain for types 1 and 2, the only types the callers in
        // this class pass; cancelling calls closeView.
        BaseConfirmDialog dialog = BaseConfirmDialog.newInstance(title, true, true, "取消", "重新分享", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (type == 1 || type == 2) {
                    reloadQrCode();
                }
            }

            @Override
            public void onCancel() {
                closeView();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Type 0 card: 64dp top margin, 12dp side margins, the decoration, and the deadline line
     * filled by buildActivityTimeText.
     */
    private void layoutDeadlineCard(LinearLayout.LayoutParams lp) {
        lp.topMargin = DensityUtil.dp2px(64f);
        lp.leftMargin = lp.rightMargin = DensityUtil.dp2px(12f);
        decorationView.setVisibility(View.VISIBLE);
        deadlineView.setVisibility(View.VISIBLE);
        deadlineView.setText(buildActivityTimeText());
    }

    @NotNull
    private String buildActivityTimeText() {
        StringBuffer stringBuffer = new StringBuffer();
        // The start text comes from startTime and the end text from time; both are formatted from
        // 0 when their extras were missing.
        String start = DateUtils.formatDate(startTime);
        String end = DateUtils.formatDate(time);
        stringBuffer.append("活动时间：").append(start).append("-");
        String[] te = end.split("\\.");
        // If the start text begins with the end text's first dot-separated field, that field and
        // its dot are dropped from the end text. For example, start "A.B.C" and end "A.D.E" give
        // "活动时间：A.B.C-D.E". An end text without a dot (formatDate gives "yyyy-MM-dd") is
        // kept whole.
        end = te.length > 1 && start.startsWith(te[0]) ? end.substring(te[0].length() + 1) : end;
        stringBuffer.append(end);
        return stringBuffer.toString();
    }

    /**
     * Types 3 and 6: a smaller 32dp top margin, no decoration, and the price with its symbol. An
     * empty price shows "0"; any other value goes through MoneyFormatter.format.
     */
    private void layoutPriceCard(LinearLayout.LayoutParams lp) {
        lp.topMargin = DensityUtil.dp2px(32f);
        lp.leftMargin = lp.rightMargin = DensityUtil.dp2px(12f);
        priceView.setVisibility(View.VISIBLE);
        priceSymbolView.setVisibility(View.VISIBLE);
        priceView.setText(TextUtils.isEmpty(price) ? "0" : MoneyFormatter.format(price));
    }

    /**
     * Type 4 shows the same price as layoutPriceCard but with the 64dp margin and the decoration
     * visible.
     */
    private void layoutPlainPriceCard(LinearLayout.LayoutParams lp) {
        lp.topMargin = DensityUtil.dp2px(64f);
        lp.leftMargin = lp.rightMargin = DensityUtil.dp2px(12f);
        decorationView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        priceSymbolView.setVisibility(View.VISIBLE);
        priceView.setText(TextUtils.isEmpty(price) ? "0" : MoneyFormatter.format(price));
    }

    /**
     * Types 1 and 5: the current price, the original price prefixed with "¥" and struck through,
     * and the same activity-time text as type 0. Example: an empty originalPrice is shown as "¥0".
     */
    private void layoutSecondPriceCard(LinearLayout.LayoutParams lp) {
        lp.topMargin = DensityUtil.dp2px(64f);
        lp.leftMargin = lp.rightMargin = DensityUtil.dp2px(12f);
        decorationView.setVisibility(View.VISIBLE);
        secondGroupView.setVisibility(View.VISIBLE);
        secondPriceView.setText(TextUtils.isEmpty(price) ? "0" : MoneyFormatter.format(price));
        secondOriginalPriceView.setText("¥" + (TextUtils.isEmpty(originalPrice) ? "0" : MoneyFormatter.format(originalPrice)));
        secondOriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        secondTimeView.setText(buildActivityTimeText());
    }

    /**
     * Type 2 card: the avatar from headPicUrl with def_avatar as fallback, and the name, with an
     * empty name shown as "".
     */
    private void layoutAvatarCard(LinearLayout.LayoutParams lp) {
        lp.topMargin = DensityUtil.dp2px(64f);
        lp.leftMargin = lp.rightMargin = DensityUtil.dp2px(12f);
        headIconView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);


        ImageLoader.displayImage(headPicUrl, headIconView, R.drawable.def_avatar, null);
        nameView.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    @SuppressLint("CheckResult")
    private void reloadQrCode() {
        // Each attempt resets qrState to loading, so a retry from the dialog blocks sharing again
        // until this attempt either loads or fails.
        qrState = STATE_LOADING;
        buildShareKeyRequest()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap s) throws Exception {
                        // A null result is skipped, keeping the previous image and qrBitmap.
                        if (s != null) {
                            qrBitmap = s;
                            qrCodeView.setImageBitmap(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only KResultException messages are toasted; other errors stop here,
                        // after the share-key step may already have opened the retry dialog.
                        if (throwable instanceof KResultException) {
                            showToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Path "0013" is the default, kept by types 3 and 5; the other listed types set their own
     * path, and any unlisted type sends null. Type 1 converts the user id with Long.valueOf and
     * falls back to the raw value if that throws, while types 0, 3 and 5 send it unconverted. Type
     * 4 sends an empty params map, and types 3 and 5 name the SKU key "SKUID" where type 6 uses
     * "skuId".
     */
    public Observable<Bitmap> buildShareKeyRequest() {
        String path = "0013";
        Map<String, Object> params = new HashMap<>();
        if (shareType == 0) {
            params.put("uid", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
            params.put("type", 11);
            if (!TextUtils.isEmpty(activeId)) {
                params.put("id", activeId);
            }
            path = "0008";
        } else if (shareType == 1) {
            try {
                params.put("uid", Long.valueOf(LoginManager.getInstance().getLsLoginInfoModel().getUserId()));
            } catch (Exception e) {
                params.put("uid", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
            }
            params.put("channel", "1");
            params.put("markettool", 10);
            if (!TextUtils.isEmpty(activeId)) {
                params.put("marketactivity", activeId);
            }
            path = "0008";
        } else if (shareType == 2) {
            params.put("id", articleId);
            path = "0014";

        } else if (shareType == 3) {
            params.put("uid", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
            params.put("SKUID", skuId);
        } else if (shareType == 4) {
            path = "0003";
        } else if (shareType == 5) {
            params.put("uid", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
            params.put("SKUID", skuId);
        } else if (shareType == 6) {
            params.put("skuId", skuId);
            params.put("ruleId", materialId);
            params.put("category", materialType);
            path = "0002";
        } else {
            path = null;
        }
        Observable<BaseAppEntity<ShareKeyResponse>> obs = new ShareKeyApi().fetch(path, params);
        // doOnError opens the retry dialog on any request error and still passes the error on to
        // reloadQrCode's error consumer. A share-key failure does not touch qrState, so it stays
        // STATE_LOADING.
        return obs.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showRetryDialog(1, "获取分享人信息失败，请重试");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<BaseAppEntity<ShareKeyResponse>>() {
                    @Override
                    public boolean test(BaseAppEntity<ShareKeyResponse> shareKeyResponseBaseAppEntity) throws Exception {
                        // A response with no content or an empty result opens the same dialog and
                        // is dropped, so the stream ends with no bitmap and reloadQrCode's
                        // consumer is not called.
                        ShareKeyResponse shareKeyResponse = shareKeyResponseBaseAppEntity.getContent();
                        if (shareKeyResponse == null) {
                            showRetryDialog(1, "获取分享人信息失败，请重试");
                            return false;
                        }
                        if (TextUtils.isEmpty(shareKeyResponse.getResult())) {
                            showRetryDialog(1, "获取分享人信息失败，请重试");
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<BaseAppEntity<ShareKeyResponse>, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(BaseAppEntity<ShareKeyResponse> shareKeyResponseBaseAppEntity) throws Exception {
                        // getContent is non-null here because the filter passed it. The key is
                        // stored before trackPageOn reads it, and a page-enter event is logged for
                        // each successful key fetch, retries included.
                        shareKey = shareKeyResponseBaseAppEntity.getContent().getResult();
                        trackPageOn(trackParam);
                        return buildQrBitmap(shareKey);
                    }
                });
    }


    /**
     * The app-info query acts only as a gate: a null model or empty data marks qrState failed and
     * opens the retry dialog, and the data is not read beyond that check. The code URL carries the
     * platform number, the share key unencoded, and entityId through
     * EnvironmentProvider.encodeParam, plus cmd and target params per shareType.
     */
    private Observable<Bitmap> buildQrBitmap(final String key) {
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", LoginManager.getInstance().getPlatformNum());
        return ServiceFactory.getService(AuthAppApi.class)
                .queryAuthApp(ApiConfig.appInfoUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<AuthAppModel>() {
                    @Override
                    public boolean test(AuthAppModel authAppModel) throws Exception {
                        if (authAppModel == null || authAppModel.getData() == null || authAppModel.getData().isEmpty()) {
                            qrState = STATE_FAILED;
                            showRetryDialog(1, "获取小程序id失败，请重试");
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<AuthAppModel, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(AuthAppModel authAppModel) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                                StringBuffer url = new StringBuffer();
                                url.append(ApiConfig.wxaCodeUrl);
                                url.append("?_platform_num=")
                                        .append(LoginManager.getInstance().getPlatformNum());
                                url.append("&bsharekey=").append(key);
                                url.append("&entityid=").append(EnvironmentProvider.encodeParam(entityId));
                                if (shareType == 0) {
                                    // If activeUrl has no cmd parameter, its src parameter is
                                    // used, or the whole activeUrl when there is no src, with cmd
                                    // fixed to "activity"; that page URL is encoded with
                                    // Uri.encode so its own & and = do not split the outer query.
                                    // Otherwise every query parameter of activeUrl is copied
                                    // unencoded.
                                    if (TextUtils.isEmpty(UrlQueryUtils.getQueryParam(activeUrl, "cmd"))) {
                                        String src = UrlQueryUtils.getQueryParam(activeUrl, "src");
                                        if (TextUtils.isEmpty(src)) {
                                            src = activeUrl;
                                        }
                                        url.append("&cmd=").append("activity");
                                        url.append("&src=").append(Uri.encode(src));
                                    } else {
                                        Map<String, String> queryParams = UrlQueryUtils.getQueryParams(activeUrl);
                                        Set<String> keys = queryParams.keySet();
                                        for (String k : keys) {
                                            url.append("&").append(k).append("=").append(queryParams.get(k));
                                        }
                                    }
                                } else if (shareType == 2) {
                                    url.append("&cmd=").append("h5page");
                                    // The article page URL is encoded like type 4's below.
                                    url.append("&src=")
                                            .append(Uri.encode("https://mini.shop.example/common/m/module/articles-m/detail?articleId="
                                                    + articleId
                                                    + "&columnId=" + columnId
                                                    + "&miniShare=1&shareType=article"));
                                } else if (shareType == 1) {
                                    // Type 1 points the code at the detail command by token, with
                                    // no SKU ids.
                                    url.append("&cmd=").append("seckillDetail");
                                    url.append("&token=").append(token);
                                } else if (shareType == 3) {
                                    // Types 3 and 6 append identical params; type 5 appends the
                                    // same ids without isshare=1. skuId and spuId are appended
                                    // unencoded.
                                    url.append("&cmd=").append("kwproduct");
                                    url.append("&skuid=").append(skuId);
                                    url.append("&spuid=").append(spuId);
                                    url.append("&isshare=1");
                                } else if (shareType == 4) {
                                    url.append("&cmd=h5Page");
                                    // Type 4 builds an inner page URL with stkId, the platform
                                    // number and the encoded entityId, then encodes that whole URL
                                    // with Uri.encode for the src value.
                                    String s = "https://mini.shop.example/common/m/module/service/qianbao?wxatype=2&validity=1&stkid=" + stkId + "&_platform_num=" + LoginManager.getInstance().getPlatformNum() + "&entityid=" + EnvironmentProvider.encodeParam(entityId);
                                    url.append("&src=").append(Uri.encode(s));
                                } else if (shareType == 5) {
                                    url.append("&cmd=").append("kwproduct");
                                    url.append("&skuid=").append(skuId);
                                    url.append("&spuid=").append(spuId);
                                } else if (shareType == 6) {
                                    url.append("&cmd=").append("kwproduct");
                                    url.append("&skuid=").append(skuId);
                                    url.append("&spuid=").append(spuId);
                                    url.append("&isshare=1");
                                }

                                // Loads the code image synchronously at 500x500 px; a load failure
                                // throws out of subscribe and reaches onErrorReturn.
                                Bitmap bitmap = Glide.with(OnlineOpsShareActivity.this)
                                        .load(url.toString())
                                        .asBitmap()
                                        .dontAnimate()
                                        .into(500, 500)
                                        .get();
                                emitter.onNext(bitmap);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap bitmap) throws Exception {
                        // Runs only for a delivered bitmap, marking the code image ready before
                        // reloadQrCode displays it.
                        qrState = STATE_LOADED;
                        return bitmap;
                    }
                })
                .onErrorReturn(new Function<Throwable, Bitmap>() {
                    @Override
                    public Bitmap apply(Throwable throwable) throws Exception {
                        // Any error from the app-info query or the image load marks qrState failed
                        // and opens the retry dialog with type 2; share-key errors occur before
                        // this chain and do not pass through here.
                        qrState = STATE_FAILED;
                        showRetryDialog(2, "生成小程序码失败，请重试");
                        return null;
                    }
                });
    }

    /**
     * Draws posterContentView into a new ARGB_8888 bitmap of the view's current size: allocated on
     * an io thread, drawn on the main thread over a white fill so transparent areas come out
     * white, then compressed on io by BitmapHelper.compressBitmap. ARGB_8888 takes 4 bytes per
     * pixel, so a 1080x1920 view needs 8,294,400 bytes before compression. Bitmap.createBitmap
     * throws for a zero width or height, so the view must already be laid out.
     */
    private Observable<byte[]> captureViewBytes() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The emitted 1 only starts the chain; its value is ignored by the next map.
                emitter.onNext(1);
            }
        }).observeOn(Schedulers.io()).map(new Function<Integer, Bitmap>() {
            @Override
            public Bitmap apply(Integer integer) throws Exception {
                int height = posterContentView.getHeight();

                return Bitmap.createBitmap(posterContentView.getWidth(),
                        height,
                        Bitmap.Config.ARGB_8888);
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Function<Bitmap, Bitmap>() {
            @Override
            public Bitmap apply(Bitmap bitmap) throws Exception {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                posterContentView.draw(canvas);
                return bitmap;
            }
        }).observeOn(Schedulers.io()).map(new Function<Bitmap, byte[]>() {
            @Override
            public byte[] apply(Bitmap bitmap) throws Exception {
                return BitmapHelper.compressBitmap(bitmap, true);
            }
        });
    }

    /**
     * Reports a page-enter event carrying param, the current shareKey and the referring URL from
     * the "key_refer_url" extra, which is null when absent.
     */
    private void trackPageOn(String param) {
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(
                OnlineOpsShareActivity.this, "com.daldenia.onlineops.ui.activity.OnlineOpsShareActivity",
                "com.daldenia.onlineops.ui.activity.OnlineOpsShareActivity", "trackOnPage", false,
                new Object[]{param}, new Class[]{String.class}, void.class, 0,
                param + "", null, "03", null,
                null, shareKey + "", referUrl);
    }

    private void trackShareWx(String a, String param) {
        String actionCode;
        // Types 2 and 0 have their own action codes, type 4 uses the argument a, and every other
        // type, including 1, 3, 5 and 6, shares the default code.
        if (shareType == 2) {
            actionCode = "20382";
        } else if (shareType == 0) {
            actionCode = "20379";
        } else if (shareType == 4) {
            actionCode = a;
        } else {
            actionCode = "20376";
        }
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(
                OnlineOpsShareActivity.this, "com.daldenia.onlineops.ui.activity.OnlineOpsShareActivity",
                "com.daldenia.onlineops.ui.activity.OnlineOpsShareActivity", "trackOnWX", false,
                new Object[]{actionCode, param}, new Class[]{String.class, String.class}, void.class, 0,
                null, actionCode + "", "03", null,
                param + "", shareKey + "", referUrl);
    }

    /**
     * Follows the same code choice as trackShareWx with its own codes and reported method name.
     */
    private void trackShareWxCircle(String a, String param) {
        String actionCode;
        if (shareType == 2) {
            actionCode = "20383";
        } else if (shareType == 0) {
            actionCode = "20380";

        } else if (shareType == 4) {
            actionCode = a;
        } else {
            actionCode = "20377";
        }
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(
                OnlineOpsShareActivity.this, "com.daldenia.onlineops.ui.activity.OnlineOpsShareActivity",
                "com.daldenia.onlineops.ui.activity.OnlineOpsShareActivity", "trackOnWXCircle", false,
                new Object[]{actionCode, param}, new Class[]{String.class, String.class}, void.class, 0,
                null, actionCode + "", "03", null,
                param + "", shareKey + "", referUrl);
    }

    /**
     * Same scheme again for the album-save button, with its own codes and method name.
     */
    private void trackSavePic(String a, String param) {
        String actionCode;
        if (shareType == 2) {
            actionCode = "20384";
        } else if (shareType == 0) {
            actionCode = "20381";

        } else if (shareType == 4) {
            actionCode = a;
        } else {
            actionCode = "20378";
        }
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(
                OnlineOpsShareActivity.this, "com.daldenia.onlineops.ui.activity.OnlineOpsShareActivity",
                "com.daldenia.onlineops.ui.activity.OnlineOpsShareActivity", "trackOnSavePic", false,
                new Object[]{actionCode, param}, new Class[]{String.class, String.class}, void.class, 0,
                null, actionCode + "", "03", null,
                param + "", shareKey + "", referUrl);
    }

    @Override
    public void setPosterStyle(OnlinePosterStyleModel model) {
        // 处理分享页布局
        if (model == null) {
            topLogoLayout.setVisibility(View.GONE);
            middleLogoView.setVisibility(View.VISIBLE);
            userShareView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(model.getPosterStyle(), "top")) {
            // The "top" style hides both middle elements; the top bar and its logo are shown only
            // when getShowLogo is true.
            middleLogoView.setVisibility(View.GONE);
            userShareView.setVisibility(View.GONE);
            if (model.getShowLogo()) {
                topLogoLayout.setVisibility(View.VISIBLE);
                topLogoView.setVisibility(View.VISIBLE);

                // getShowShareName is a string compared with "false" through the case-sensitive
                // TextUtils.equals, so null, "true" or "FALSE" all show the share name.
                if (TextUtils.equals(model.getShowShareName(), "false")) {
                    topShareView.setVisibility(View.GONE);
                } else {
                    topShareView.setVisibility(View.VISIBLE);
                }
            } else {
                // With the top style and no logo, neither the top share text nor the middle share
                // line is visible.
                topLogoLayout.setVisibility(View.GONE);
            }

        } else {
            // Any style other than "top" keeps the middle layout and toggles the logo and the
            // share line independently.
            topLogoLayout.setVisibility(View.GONE);
            if (model.getShowLogo()) {
                middleLogoView.setVisibility(View.VISIBLE);
            } else {
                middleLogoView.setVisibility(View.GONE);
            }
            if (TextUtils.equals(model.getShowShareName(), "false")) {
                userShareView.setVisibility(View.GONE);
            } else {
                userShareView.setVisibility(View.VISIBLE);
            }
        }

    }
}
