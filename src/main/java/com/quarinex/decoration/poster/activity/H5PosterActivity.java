/*
 * Builds a poster from the JSON "shareInfo" extra in the launching intent, stacks the poster's
 * layer views inside frameLayout, and renders the whole scroll view into an image that can be
 * shared or saved to the album. onCreate parses the parameters into fields and calls
 * presenter.loadTemplate. The View callbacks then do the layout: onSharePicEntry fixes the poster
 * size and calls presenter.loadPoster, and showPosterParams builds one view per layer plus an
 * extra full-size view holding the theme image, then puts a bitmap into the QR-code views. Each
 * button stream in bindShareClicks switches every layer to preview mode before rendering.
 * onActivityResult replaces a picture layer, matching the request code to a layer id; a remote
 * cover is first downloaded, written to a temporary file and cropped at the ratio last received in
 * a CropRatioEvent.
 */
package com.quarinex.decoration.poster.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quarinex.album.model.Photo;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.h5.event.Native2H5Event;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.decoration.poster.model.ParamsInfo;
import com.quarinex.decoration.poster.model.TemplateInfo;
import com.quarinex.decoration.poster.presenter.PosterCreatContract;
import com.quarinex.decoration.poster.presenter.PosterCreatPresenter;
import com.quarinex.decoration.poster.view.BasePosterView;
import com.quarinex.decoration.poster.view.PosterQCodeView;
import com.quarinex.monitor.Monitor;

import album.sdk.AlbumManager;

import common.MediaScanHelper;
import titlebar.TitleBarHelper;

import crop.CropRatioEvent;

import app.event.EventBusHelper;

import app.device.ImageFileUtils;
import app.zensalia.FileUpDownloadApi;

import transfer.DownloadResult;
import transfer.FileType;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lifecycle.ActivityEvent;

import login.LoginManager;

import albumutil.CameraUtils;
import albumutil.MimeUtils;

import monitor.MonitorResponse;

import org.json.JSONException;
import org.json.JSONObject;

import picture.PicUrlSetter;

import posterview.PosterViewFactory;

import qrcode.QrCodeUtils;

import route.Route;

import scale.ScaleUtils;

import com.quarinex.shell.AppContext;

import statusbar.StatusBarHelper;

import com.bumptech.glide.request.target.SimpleTarget;

import toast.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;

import upload.UploadQueueListener;
import upload.FinishedUpload;
import upload.UploadQueue;
import upload.UploadTask;
import upload.UploadManager;

import app.url.ApiUrls;

import util.BitmapHelper;
import util.PermissionRequest;

import com.jakewharton.rxbinding2.view.RxView;

/**
 * Opened through the router path; onCreate closes the screen at once when the launching intent has
 * no extras.
 */
@Route(path = "posteredith5")
public class H5PosterActivity extends BSBaseActivity<PosterCreatContract.View, PosterCreatPresenter> implements PosterCreatContract.View {

    @BindView(R2.id.title_bar_layout)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.scroll_view)
    public ScrollView scrollView;

    @BindView(R2.id.fl_layout)
    public FrameLayout frameLayout;

    @BindView(R2.id.tv_save)
    public TextView tvSave;

    @BindView(R2.id.tv_weixin)
    public TextView tvWeixin;

    @BindView(R2.id.tv_circle)
    public TextView tvCircle;

    /**
     * Layer views in the order they are added to frameLayout, so later entries are drawn over
     * earlier ones; rebuilt by showPosterParams and showPosterView and searched by every QR-code
     * and picture update.
     */
    public ArrayList<BasePosterView> posterViews = new ArrayList<>();

    /**
     * Request code of the crop screen. Layer ids start at 100 and are themselves used as request
     * codes for picks, so onActivityResult tells the two apart by this value alone.
     */
    public static final int REQUEST_CROP = 0x999;

    /**
     * Output uri returned by CameraUtils.cropImage; set when a crop starts and cleared once its
     * result has been applied to a layer.
     */
    public Uri cropUri = null;

    public Uri photoUri = null;

    /**
     * Crop ratio from the latest CropRatioEvent; equal values (including the initial 0:0) give a
     * square crop, and both are reset to 0 after a crop result is applied.
     */
    public int aspectX = 0;

    public int aspectY = 0;

    /**
     * Id of the layer waiting for a downloaded or cropped cover; -1 means no layer is waiting.
     */
    public int pendingPicId = -1;

    /**
     * Holds the view most recently built by createPosterQrView.
     */
    public BasePosterView currentPosterView;
    public UploadManager uploader;
    public UploadQueueListener uploadListener;
    /**
     * Poster type used when shareParams has no "posterId" entry.
     */
    public String posterId = "100";
    public String shareCodeUrl = "";
    public String shareThemeUrl = "";
    public String sharePath = "";
    public String userName = "";
    public String mpThemeUrl = "";
    /**
     * Parsed with Integer.valueOf when sharing, so it has to be a numeric string.
     */
    public String mpType = "0";
    public String shareCoverName = "";
    /**
     * "1" means the QR bitmap is generated locally from shareCodeUrl; any other value loads
     * shareCodeUrl as an image.
     */
    public String codeType = "1";
    public TemplateInfo templateInfo;
    /**
     * Size of the theme picture reported in onSharePicEntry, used only to derive posterHeight.
     */
    public int picWidth, picHeight;
    public int posterWidth, posterHeight;
    /**
     * Size of the last rendered image, recorded by createPosterObservable.
     */
    public int scrollWidth, scrollHeight;
    public String shareInfo;
    public Map<String, String> shareParams;

    /**
     * Renders scrollView into compressed image bytes. The single emitted value starts the chain;
     * the first step sums the children's heights, so content scrolled out of sight is included,
     * and allocates an ARGB_8888 bitmap of scroll width by that height (1080 by 2400 px needs
     * about 10 MB); the next step draws the view on the main thread; the bytes are compressed on
     * an io thread and delivered on the main thread.
     */
    private Observable<byte[]> createPosterObservable() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(1);
            }
        }).observeOn(Schedulers.io()).map(new Function<Integer, Bitmap>() {
            @Override
            public Bitmap apply(Integer integer) throws Exception {
                // 计算整个View的高度
                int height = 0;
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    height += scrollView.getChildAt(i).getHeight();
                }

                scrollWidth = scrollView.getWidth();
                scrollHeight = height;

                return Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Function<Bitmap, Bitmap>() {
            @Override
            public Bitmap apply(Bitmap bitmap) throws Exception {
                Canvas canvas = new Canvas(bitmap);
                // White fill first so transparent parts of the layers do not stay transparent in
                // the output.
                canvas.drawColor(Color.WHITE);
                scrollView.draw(canvas);
                return bitmap;
            }
        }).observeOn(Schedulers.io()).map(new Function<Bitmap, byte[]>() {
            @Override
            public byte[] apply(Bitmap bitmap) throws Exception {
                return BitmapHelper.compressBitmap(bitmap, true);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts the crop of a local file at aspectX:aspectY with the given output size and keeps the
     * returned uri for the REQUEST_CROP branch of onActivityResult; the loading progress shown
     * while the cover downloaded is hidden before the crop screen opens.
     */
    private void cropImage(Uri uri, int screenWidth, int screenHeigth, int requestCode) {
        String imagePath = uri != null ? uri.getPath() : null;
        getCropOutputPath();
        hideLoadingProgress();
        cropUri = CameraUtils.cropImage(this, imagePath, aspectX, aspectY, screenWidth, screenHeigth, requestCode);
    }

    /**
     * Builds the extra layer that spans the whole poster from 0,0 and shows shareThemeUrl. Its id
     * is -1, the same value that means no layer is waiting in pendingPicId, so a crop result is
     * never routed to it, and layer ids matched against pick request codes start at 100.
     */
    private BasePosterView createPosterQrView() {
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setId(-1);
        paramsInfo.setLayer("0");
        paramsInfo.setType("-1");
        ParamsInfo.Size size = new ParamsInfo.Size();
        size.setWidth(posterWidth + "");
        size.setHeight(posterHeight + "");
        size.setLeft("0");
        size.setTop("0");
        paramsInfo.setSize(size);
        ParamsInfo.Attr attr = new ParamsInfo.Attr();
        attr.setUrl(shareThemeUrl);
        paramsInfo.setAttr(attr);
        currentPosterView = PosterViewFactory.create(mContext, "");
        currentPosterView.setParams(mContext, paramsInfo, posterWidth, posterHeight);
        return currentPosterView;
    }


    /**
     * On grant, switches every layer to preview, renders the poster and writes it to the album
     * with a success toast; on denial or rationale nothing is saved and no message is shown.
     */
    private void requestStoragePermissionAndSave() {
        PermissionRequest.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Bound to DESTROY so a render still running when the screen closes is
                        // disposed.
                        Observable.just("").compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnNext(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                for (BasePosterView posterView : posterViews) {
                                    posterView.setPreviewView();
                                }
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).flatMap(new Function<Object, ObservableSource<byte[]>>() {
                            @Override
                            public ObservableSource<byte[]> apply(Object o) throws Exception {
                                return createPosterObservable();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<byte[]>() {
                            @Override
                            public void accept(byte[] bytes) throws Exception {
                                // The album helper takes a Bitmap, so the compressed bytes are
                                // decoded back into one.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                CameraUtils.saveBitmapToAlbum(mContext, bitmap);
                                ToastUtils.showToast(mContext, "成功保存到相册");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Hides any loading progress left visible when rendering or saving
                                // fails.
                                hideLoadingProgress();
                                ToastUtils.showToast(mContext, throwable.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onRationale() {

                    }
                });
    }

    @Override
    public PosterCreatPresenter createPresenter() {
        return new PosterCreatPresenter();
    }

    /**
     * Builds a .jpg file path in the album library's icon directory.
     */
    public String getCropOutputPath() {
        String defPicname = MimeUtils.createFileName(".jpg", "");
        return MimeUtils.getFilePath(mContext, AlbumManager.getInstance().getIconDir(), defPicname);
    }

    /**
     * Wires the three buttons; throttleFirst drops further taps within 500 ms of the first. Each
     * tap posts a Native2H5Event named "h5InvokeShareEvent" whose clickType tells listeners which
     * button was pressed: 1 for tvWeixin, 2 for tvCircle, 3 for tvSave.
     */
    public void bindShareClicks() {
        RxView.clicks(tvWeixin).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        for (BasePosterView posterView : posterViews) {
                            posterView.setPreviewView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(Object o) throws Exception {
                        return createPosterObservable();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        // When both a path and a user name came with the parameters, the share is
                        // built from the title, mpThemeUrl, shareCodeUrl and the path instead of
                        // the rendered image, though the poster is still rendered first; otherwise
                        // the rendered bytes are shared with type "5".
                        if (!TextUtils.isEmpty(sharePath) && !TextUtils.isEmpty(userName)) {
                            // templateInfo's name is the "title" parameter, or an empty string
                            // when none was given, as set in onCreate.
                            AppContext.getInstance().getShare().setTitle(templateInfo.getName()).setDescription(mpThemeUrl).setImageUrl(shareCodeUrl).
                                    setShareType("5").setPath(sharePath).setUserName(userName).setMpType(Integer.valueOf(mpType)).show(getSupportFragmentManager());
                        } else {
                            AppContext.getInstance().getShare().setImageBytes(bytes).setShareType("5").show(getSupportFragmentManager());
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("clickType", 1);
                            EventBusHelper.post(new Native2H5Event("h5InvokeShareEvent", object));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                });

        // Always shares the rendered bytes, with share type "6".
        RxView.clicks(tvCircle).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        for (BasePosterView posterView : posterViews) {
                            posterView.setPreviewView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(Object o) throws Exception {
                        return createPosterObservable();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(final byte[] bytes) throws Exception {
                        AppContext.getInstance().getShare().setImageBytes(bytes).setShareType("6").show(getSupportFragmentManager());
                        JSONObject object = new JSONObject();
                        try {
                            object.put("clickType", 2);
                            EventBusHelper.post(new Native2H5Event("h5InvokeShareEvent", object));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(mContext, throwable.getMessage());
                    }
                });

        // Unlike the other two streams this one does not render directly; the render happens
        // inside the permission callback.
        RxView.clicks(tvSave).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The clickType 3 event is posted right after the permission request
                        // starts, whatever its outcome.
                        requestStoragePermissionAndSave();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("clickType", 3);
                            EventBusHelper.post(new Native2H5Event("h5InvokeShareEvent", object));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fixes the poster at 654 dp wide with a height scaled from the theme picture's width and
     * height, then asks the presenter for the layer list.
     */
    @Override
    public void onSharePicEntry(BBSSharePicEntry picEntry) {
        picWidth = picEntry.width;
        picHeight = picEntry.height;
        shareThemeUrl = picEntry.picWebUrl;

        posterWidth = ScaleUtils.dpToPx(654);
        posterHeight = ScaleUtils.scaleHeight(posterWidth, picWidth, picHeight);

        // Only the frame's width is set here; its height follows the layer views added later.
        frameLayout.getLayoutParams().width = posterWidth;

        // Layer configuration name: ApiUrls.contentJson unless the parameters supplied a non-empty
        // shareCoverName.
        String json = ApiUrls.contentJson;
        if (!TextUtils.isEmpty(shareCoverName)) {
            json = shareCoverName;
        }
        presenter.loadPoster(json, templateInfo.getPosterType());
    }

    /**
     * Lays out a poster holding only the full-size theme-image layer.
     */
    @Override
    public void showPosterView(String json) {
        posterViews.clear();
        posterViews.add(createPosterQrView());
        for (BasePosterView posterView : posterViews) {
            frameLayout.addView(posterView.getView());
        }
    }

    /**
     * Turns the layer list into views. Layers are sorted by descending layer number, so "3", "1",
     * "2" become 3, 2, 1, and a layer with no number compares equal to any other. Text hints come
     * from shareParams entries whose names match a layer's key; the keys "headportrait" and
     * "nickname" take the signed-in user's picture url and name instead.
     */
    @Override
    public void showPosterParams(ArrayList<ParamsInfo> list) {
        posterViews.clear();
        // Insert position of the theme-image view; starting at the list size puts it after every
        // layer, that is on top.
        int qrCodeLayerIndex = list.size();
        boolean isExistShareParam = shareParams != null && !shareParams.isEmpty();
        Collections.sort(list, new Comparator<ParamsInfo>() {
            @Override
            public int compare(ParamsInfo params1, ParamsInfo params2) {
                if (!TextUtils.isEmpty(params1.getLayer()) && !TextUtils.isEmpty(params2.getLayer())) {
                    return Integer.valueOf(params2.getLayer()).compareTo(Integer.valueOf(params1.getLayer()));
                } else {
                    return 0;
                }
            }
        });
        // Size of the generated QR bitmap; 360 by 360 unless a type "3" layer gives its own size.
        int qrCodeWidth = 360;
        int qrCodeHeight = 360;
        for (int index = 0; index < list.size(); index++) {
            ParamsInfo info = list.get(index);
            if (info.getAttr().getKey() != null && !info.getAttr().getKey().isEmpty()) {
                if (isExistShareParam && shareParams.containsKey(info.getAttr().getKey())) {
                    info.getAttr().setHint(shareParams.get(info.getAttr().getKey()));
                }
            }
            if (info.getAttr().getKey() != null && !info.getAttr().getKey().isEmpty()) {
                if (TextUtils.equals(info.getAttr().getKey(), "headportrait")) {
                    info.getAttr().setHint(LoginManager.getInstance().getLsLoginInfoModel().getPicUrl());
                }
            }
            if (info.getAttr().getKey() != null && !info.getAttr().getKey().isEmpty()) {
                if (TextUtils.equals(info.getAttr().getKey(), "nickname")) {
                    info.getAttr().setHint(LoginManager.getInstance().getLsLoginInfoModel().getName() + "");
                }
            }
            // Ids run 100, 101, ... in sorted order; onActivityResult finds the layer to update by
            // comparing these ids with the request code.
            info.setId(index + 100);
            // When several type "3" layers exist, the size of the last one in sorted order is
            // used.
            if (info.getType().equals("3")) {
                qrCodeWidth = info.getSize().getWidth();
                qrCodeHeight = info.getSize().getHeight();
            }
            BasePosterView view = PosterViewFactory.create(mContext, info.getType());
            view.setParams(mContext, info, posterWidth, posterHeight);
            // 如果当前配置底图则是在最上面
            if (TextUtils.equals(info.getLayer(), "1")) {
                qrCodeLayerIndex--;
            }
            posterViews.add(view);
        }
        posterViews.add(qrCodeLayerIndex, createPosterQrView());
        for (BasePosterView posterView : posterViews) {
            frameLayout.addView(posterView.getView());
        }
        // A locally generated bitmap is given to every QR-code view, while the Glide branch below
        // fills only the first one it finds.
        if (TextUtils.equals(codeType, "1")) {
            Bitmap bitmap = QrCodeUtils.createQrBitmap(shareCodeUrl, qrCodeWidth, qrCodeHeight);
            for (BasePosterView posterView : posterViews) {
                if (posterView instanceof PosterQCodeView) {
                    ((PosterQCodeView) posterView).setBitmap(bitmap);
                    ((PosterQCodeView) posterView).isFromH5(true);
                }
            }
        } else {
            // Glide.with on the activity ties the load to its lifecycle, so the callback is not
            // delivered after the screen is destroyed.
            Glide.with(H5PosterActivity.this).load(shareCodeUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    for (BasePosterView posterView : posterViews) {
                        if (posterView instanceof PosterQCodeView) {
                            ((PosterQCodeView) posterView).setBitmap(resource);
                            ((PosterQCodeView) posterView).isFromH5(true);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Gives every QR-code view the bitmap and marks it as coming from the H5 page.
     */
    @Override
    public void showQrCodeBitmap(Bitmap bitmap) {
        for (BasePosterView posterView : posterViews) {
            if (posterView instanceof PosterQCodeView) {
                ((PosterQCodeView) posterView).setBitmap(bitmap);
                ((PosterQCodeView) posterView).isFromH5(true);
            }
        }
    }

    /**
     * Same as showQrCodeBitmap but only swaps the bitmap, leaving the H5 flag untouched.
     */
    @Override
    public void updateQrCodeBitmap(Bitmap bitmap) {
        for (BasePosterView posterView : posterViews) {
            if (posterView instanceof PosterQCodeView) {
                ((PosterQCodeView) posterView).setBitmap(bitmap);
            }
        }
    }

    /**
     * Routes picture results by request code: REQUEST_CROP applies the cropped file to the waiting
     * layer; any other code is a layer id from showPosterParams. Cancelled results and results
     * without data are ignored, crop results included.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CROP) {
            // Needs both a crop output and a waiting layer; the crop state is reset only when a
            // picture layer with that id is found.
            if (cropUri != null && pendingPicId != -1) {
                for (BasePosterView posterView : posterViews) {
                    if (posterView.getParamsInfo() != null && posterView.getParamsInfo().getId() == pendingPicId) {
                        if (posterView instanceof PicUrlSetter) {
                            ((PicUrlSetter) posterView).getPicUrl(cropUri.toString());
                            aspectX = 0;
                            aspectY = 0;
                            pendingPicId = -1;
                            cropUri = null;
                        }
                    }
                }
            }
        } else {
            // A "cover" extra names a remote image that is cropped before use; without it, the
            // first picked album item is applied directly.
            String coverUrl = data.getStringExtra("cover");
            if (TextUtils.isEmpty(coverUrl)) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("data_album_media");
                String path = "";
                if (photos != null && !photos.isEmpty()) {
                    // The media uri is preferred over the file path; with no photos an empty path
                    // is applied.
                    if (photos.get(0).getMediaUri() != null) {
                        path = photos.get(0).getMediaUri().toString();
                    } else {
                        path = photos.get(0).path;
                    }
                }
                for (BasePosterView posterView : posterViews) {
                    if (posterView.getParamsInfo() != null && posterView.getParamsInfo().getId() == requestCode) {
                        if (posterView instanceof PicUrlSetter) {
                            ((PicUrlSetter) posterView).getPicUrl(path);
                        }
                    }
                }
            } else {
                // Remembers the layer so the crop result or the load failure can find it again.
                pendingPicId = requestCode;
                showLoadingProgress();
                Glide.with(mContext).load(coverUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(final byte[] resource, GlideAnimation<? super byte[]> transition) {
                        Observable.just(resource).compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<byte[]>() {
                                    @Override
                                    public void accept(byte[] bytes) throws Exception {
                                        // Temporary file named after the current time; if a file
                                        // already exists at that path, this step stops before
                                        // decoding.
                                        String tempPath = ScaleUtils.createTempPath(mContext, System.currentTimeMillis() + "", true);
                                        File tempFile = new File(tempPath);
                                        if (tempFile.exists()) {
                                            return;
                                        }
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        ImageFileUtils.writeBitmap(tempPath, bitmap);
                                        MediaScanHelper.scanFile(mContext, tempPath);
                                        if (!TextUtils.isEmpty(tempPath)) {
                                            photoUri = Uri.parse("file://" + tempPath);
                                        }
                                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                                        // Crop height is square by default; otherwise it follows
                                        // the ratio, so a 1080 px screen at 3:4 gives 1440.
                                        int screenHeight = screenWidth;
                                        if (aspectX != aspectY) {
                                            screenHeight = (int) (screenWidth * 1.f * aspectY / aspectX);
                                        }
                                        cropImage(photoUri, screenWidth, screenHeight, REQUEST_CROP);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastUtils.showToast(mContext, throwable.getMessage());
                                    }
                                });

                    }

                    // When the cover cannot be downloaded, its remote url is applied to the
                    // waiting layer without cropping.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        for (BasePosterView posterView : posterViews) {
                            if (posterView.getParamsInfo() != null) {
                                if (posterView.getParamsInfo().getId() == pendingPicId) {
                                    if (posterView instanceof PicUrlSetter) {
                                        ((PicUrlSetter) posterView).getPicUrl(coverUrl);
                                    }
                                }
                            }
                        }
                        pendingPicId = -1;
                        hideLoadingProgress();
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_h5_poster;
    }

    /**
     * Registers on the event bus before the extras check, so onDestroy can unregister even when
     * the screen closes early.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(mContext);
        if (getIntent().getExtras() == null) {
            closeView();
            return;
        }

        shareInfo = getIntent().getExtras().getString("shareInfo");

        // The parameters are read as a flat map of strings; each entry found below overrides the
        // field's default.
        shareParams = JSON.parseObject(shareInfo, Map.class);
        templateInfo = new TemplateInfo();
        if (shareParams.containsKey("title")) {
            templateInfo.setName(shareParams.get("title"));
        } else {
            templateInfo.setName("");
        }

        if (shareParams.containsKey("shareThemeURL")) {
            shareThemeUrl = shareParams.get("shareThemeURL");
        }
        templateInfo.setDefaultImageUrl(shareThemeUrl);
        if (shareParams.containsKey("posterId")) {
            posterId = shareParams.get("posterId");
        }
        templateInfo.setPosterType(posterId);
        if (shareParams.containsKey("")) {
            shareCoverName = shareParams.get("");
        }

        if (shareParams.containsKey("")) {
            codeType = shareParams.get("");
        }

        if (shareParams.containsKey("shareCodeURL")) {
            shareCodeUrl = shareParams.get("shareCodeURL");
        }

        if (shareParams.containsKey("path")) {
            sharePath = shareParams.get("path");
        }

        if (shareParams.containsKey("userName")) {
            userName = shareParams.get("userName");
        }
        if (shareParams.containsKey("mpThemeURL")) {
            mpThemeUrl = shareParams.get("mpThemeURL");
        }
        if (shareParams.containsKey("mpType")) {
            mpType = shareParams.get("mpType");
        }
        // Closes when the parsed parameters are empty or no poster type is set; the uploader and
        // the click streams are created only after this check.
        if (templateInfo == null || templateInfo.getPosterType().isEmpty() || shareParams == null || shareParams.isEmpty()) {
            showToast("");
            closeView();
            return;
        }
        uploader = new UploadManager(FileUpDownloadApi.getInstance().getUploadManager());
        // Hides the loading progress once the upload queue has nothing left.
        uploadListener = new UploadQueueListener() {

            @Override
            public void onQueryResult(UploadQueue mgr, FinishedUpload result) {
                if (!mgr.hasData()) {
                    hideLoadingProgress();
                }
            }
        };
        uploader.addListener(uploadListener);
        StatusBarHelper.setStatusBarBackground(this, titleBarLayout, R.drawable.decoration_icon_status_bg, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "", null, true);
        // Starts the load whose callbacks size and lay out the poster.
        presenter.loadTemplate(shareThemeUrl);
        bindShareClicks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(mContext);
        // the uploader is only created when onCreate got valid parameters
        if (uploader != null) {
            uploader.release();
            uploader.removeListener(uploadListener);
        }
    }

    /**
     * Receives crop-ratio events through the bus registration made in onCreate; a null event
     * leaves the current ratio as it is.
     */
    public void onEventMainThread(CropRatioEvent event) {
        if (event != null) {
            aspectX = event.getAspectX();
            aspectY = event.getAspectY();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    /**
     * 上传图片
     */
    private void uploadPic(String path) {
        // Each call creates a new task for one file and starts it on the shared uploader.
        new PicUploadObject(uploader, path).start();
    }

    /**
     * Upload task for a single local file, sent as a photo; success is left to the base class and
     * cancellation does nothing.
     */
    public class PicUploadObject extends UploadTask implements MonitorResponse {
        public String path;

        public PicUploadObject(UploadManager queue, String path) {
            super(queue);
            this.path = path;
        }

        @Override
        public String getFilePath() {
            return path;
        }

        @Override
        public FileType getFileType() {
            return FileType.PHOTO;
        }

        @Override
        public void onUploadSucceed(DownloadResult result) {
            super.onUploadSucceed(result);
        }

        @Override
        public void onUploadCanceled(DownloadResult result) {
        }
    }

    @Override
    public void getShortNameSuccess() {

    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        // Reports entry to this screen along with the referring url from the "key_refer_url"
        // extra, which is null when absent.
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.poster.activity.H5PosterActivity", "com.quarinex.decoration.poster.activity.H5PosterActivity", "onResume", false, new Object[0], null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);
    }
}
