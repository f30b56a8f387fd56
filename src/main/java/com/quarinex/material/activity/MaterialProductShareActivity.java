/*
 * Shows a product-sharing screen. It loads a product and its material, fills in a product card, a
 * description editor and a picture grid, and hands the edited text, pictures and goods data to
 * ShareBuilder. onCreate reads the store, SKU and goods codes from the intent and asks the
 * presenter for details, and the results come back through setProduct, setMaterial or
 * showEmptyState. setMaterial creates the shared UploadManager, registers the upload listener and
 * builds picAdapter, which upload callbacks, album results, loaded materials and sharing all read
 * later. A share passes through a network hint, a storage permission request and then startShare,
 * which drives one tagged loading dialog.
 */
package com.quarinex.material.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.album.model.Photo;
import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseLoadingDialog;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.api.MaterialApi;
import com.quarinex.material.dialog.MaterialMenuDialog;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialContent;
import com.quarinex.material.model.MaterialGoodsModel;
import com.quarinex.material.model.MaterialPicContent;
import com.quarinex.material.model.MaterialProductContent;
import com.quarinex.material.model.Product;
import com.quarinex.material.presenter.MaterialProductShareContract;
import com.quarinex.material.presenter.MaterialProductSharePresenter;
import com.quarinex.material.view.MaterialProductView;
import com.quarinex.monitor.Monitor;

import app.zensalia.FileUpDownloadApi;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import network.monitor.NetworkMonitor;

import route.Route;

import app.util.EditTextHelper;
import util.ToastUtils;

import upload.UploadItem;
import upload.UploadQueueListener;
import upload.UploadQueue;
import upload.UploadManager;

import helper.ImageUtils;
import helper.NetHintDialog;
import titlebar.TitleBarHelper;

import app.util.MaxLengthInputFilter;

import image.ImageLoader;
import image.ImageResLoader;

import menu.AlbumMenuItem;
import menu.CameraMenuItem;
import menu.MaterialMenuItem;
import menu.ShareMenuItem;

import share.ShareBuilder;

import picture.PicUploadItem;

import permission.PermissionRequest;

import bar.BarHelper;

import statusbar.StatusBarHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品素材分享页
 *
 */
@Route(path = "product_material_share")
public class MaterialProductShareActivity extends BSBaseActivity implements MaterialProductShareContract.View, MaterialApi.LoadListener {

    /**
     * Tag used to find the share loading dialog. onStart creates at most one dialog under it, and
     * later callbacks update or dismiss that same dialog.
     */
    public static final String LOADING_DIALOG_TAG = "tag_material_fragment_pic_loading";
    /**
     * Taken from the loaded material when its content is product content. buildMaterialContent
     * overwrites its title, description and images in place, and creates it if none was loaded.
     */
    public MaterialProductContent materialContent;
    /**
     * Filled by buildGoodsModel on the first share from the product and skuId, then reused for
     * every later share.
     */
    public MaterialGoodsModel goodsModel;
    /**
     * Picture limit for the grid. While the grid holds fewer pictures, an add cell is shown and
     * the menu asks for the remaining count. For example, 3 pictures lets 5 more be picked.
     */
    public static final int MAX_PIC_COUNT = 8;
    public static final int MAX_DESC_LENGTH = 300;
    /**
     * These fields are assigned by MaterialProductShareActivity_ViewBinding, and binding fails if
     * any of the views is missing from the layout.
     */
    @BindView(4444)
    public TitleBarLayout mTitleBarLayout;
    @BindView(3562)
    public EditText mEditText;
    @BindView(3670)
    public GridView mGridView;
    @BindView(3843)
    public ImageView mProductImageView;
    @BindView(4703)
    public TextView mProductNameTextView;
    @BindView(4695)
    public TextView mPriceTextView;
    @BindView(4706)
    public TextView mPromotionTextView;
    /**
     * Also the multi-picture share button. It is made INVISIBLE rather than GONE when there are
     * fewer than two pictures, so the layout keeps its space.
     */
    @BindView(4660)
    public View mMoreShareView;
    @BindView(4399)
    public StateLayout mStateLayoutView;

    /**
     * Created in setMaterial and shared by every PicUploadItem in the grid. It is cleared in
     * onDestroy.
     */
    public UploadManager uploader;
    public UploadQueueListener uploadListener;
    /**
     * Null until setMaterial runs, so callbacks that arrive earlier must check it.
     */
    public PicGridAdapter picAdapter;
    public ShareBuilder shareBuilder;
    public String storeCode;
    public String skuId;
    public String goodsCode;
    public Product product;
    public Material material;

    /**
     * Adds the goods model and material as extras only when they are non-null.
     */
    public static void launch(Context context, MaterialGoodsModel goodsModel, Material material) {
        Intent intent = new Intent(context, MaterialProductShareActivity.class);
        if (goodsModel != null) {
            intent.putExtra("key_product", goodsModel);
        }
        if (material != null) {
            intent.putExtra("KEY_MATERIAL", material);
        }
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Referrer URL passed to the monitor. It is null when there is no intent or the extra is
        // absent.
        String key_refer_url = getIntent() == null ? null : getIntent().getStringExtra("key_refer_url");
        Monitor.onMonitorEnter(this, "com.quarinex.material.activity.MaterialProductShareActivity",
                "com.quarinex.material.activity.MaterialProductShareActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, key_refer_url);
    }

    /**
     * Redraws the grid after the picture list changes and shows the multi-picture button only when
     * there are at least two pictures.
     */
    private void refreshPicList() {
        picAdapter.notifyDataSetChanged();
        mMoreShareView.setVisibility(picAdapter.getDataList().size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry even though the description editor is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        BarHelper.setStatusBarTran(this);
        initTitleBar();
        loadProduct();
    }

    private void initTitleBar() {
        TitleBarHelper.setTitle(mTitleBarLayout, this, "商品分享赚");
        StatusBarHelper.applyTitleBar(this, mTitleBarLayout, R.drawable.bzui_titlebar_background, true);
        // Tapping the state layout, for example after an empty result, repeats the same detail
        // request with the codes that loadProduct already read.
        mStateLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateLayoutView.showLoading();
                ((MaterialProductSharePresenter) presenter).loadProductDetail(storeCode, skuId, goodsCode);
            }
        });
    }

    /**
     * Shows the loading state and reads the three codes. If any code is null or empty, it toasts
     * and closes the screen, so the presenter is never asked with partial keys.
     */
    private void loadProduct() {
        mStateLayoutView.showLoading();
        storeCode = getIntent().getStringExtra("storeCode");
        skuId = getIntent().getStringExtra("skuId");
        goodsCode = getIntent().getStringExtra("goodsCode");
        if (TextUtils.isEmpty(storeCode) || TextUtils.isEmpty(skuId) || TextUtils.isEmpty(goodsCode)) {
            ToastUtils.show(this, "数据不全");
            finish();
        } else {
            ((MaterialProductSharePresenter) presenter).loadProductDetail(storeCode, skuId, goodsCode);
        }
    }

    @Override
    public void setProduct(Product product) {
        if (product == null) {
            finish();
            return;
        }
        this.product = product;
        bindProductView();
    }

    @Override
    public void setMaterial(Material material) {
        mStateLayoutView.setVisibility(View.GONE);
        this.material = material;
        mEditText.setText("精选好礼，等你来挑选");
        if (material!= null) {
            MaterialContent content = material.getMaterialContent();
            if (content != null && content instanceof MaterialProductContent) {
                materialContent = (MaterialProductContent) content;
                if (!TextUtils.isEmpty(materialContent.desc)) {
                    mEditText.setText(materialContent.desc);
                }
            }
        }
        // Puts the cursor after the last character.
        mEditText.setSelection(mEditText.getText().toString().length());
        // The uploader must exist before initDescEditor registers its listener and before
        // initPicGrid creates items on it. Reordering these lines would leave both working on a
        // null uploader.
        uploader = new UploadManager(FileUpDownloadApi.getInstance().getUploadManager());
        initDescEditor();
        initPicGrid();
    }

    private void bindProductView() {
        ImageLoader.display(product.pic_url, mProductImageView, null);
        mProductNameTextView.setText(TextUtils.isEmpty(product.skutitle) ? "" : product.skutitle);
        // The price string is in hundredths: it is divided by 100 and rounded half up to two
        // places. For example, "1999" shows ￥19.99 and "5" shows ￥0.05. A null or empty price
        // shows ￥0, and the string must be numeric or BigDecimal throws.
        mPriceTextView.setText("￥" + (TextUtils.isEmpty(product.price) ? "0"
                : new BigDecimal(product.price).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP)));
        // The promotion line is hidden completely when there is no reward text.
        if (!TextUtils.isEmpty(product.rewardInfo)) {
            mPromotionTextView.setText(product.rewardInfo);
        } else {
            mPromotionTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        mStateLayoutView.showEmpty();
    }

    private void initDescEditor() {
        // Caps the description at 2000 characters, with the message shown when that limit is hit.
        mEditText.setFilters(new InputFilter[]{
                new MaxLengthInputFilter(context, 2000, "商品素材描述不能超过2000字")
        });

        //多行输入滑动
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the editor has text to scroll, its parent is told not to intercept
                // touches, so a drag scrolls the text instead of the page. This is released on
                // finger up. Returning false leaves normal EditText handling in place.
                if (EditTextHelper.canScroll(mEditText)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // Redraws the grid on upload status changes. It skips status 2 and any change that arrives
        // before picAdapter exists.
        uploadListener = new UploadQueueListener() {
            @Override
            public void onUploadStatusChanged(UploadQueue queue, UploadItem item) {
                if (item.getUploadStatus() == 2) {
                    return;
                }
                if (picAdapter == null) {
                    return;
                }
                refreshPicList();
            }
        };
        uploader.addListener(uploadListener);
    }

    /**
     * Seeds the grid with the material's images when that list is non-null, even if it is empty.
     * Otherwise it uses the product's main picture as the only picture. With neither, the grid
     * starts with just the QR code and add cells.
     */
    private void initPicGrid() {
        picAdapter = new PicGridAdapter(this);
        if (materialContent != null && materialContent.images != null) {
            for (MaterialPicContent image: materialContent.images) {
                picAdapter.addItem(new PicUploadItem(uploader, image, true));
            }
        } else if (product != null && !TextUtils.isEmpty(product.pic_url)) {
            MaterialPicContent picContent = new MaterialPicContent();
            picContent.image = product.pic_url;
            picAdapter.addItem(new PicUploadItem(uploader, picContent, true));
        }
        mGridView.setAdapter(picAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell opens the picture menu, and only below the limit, because at
                // the limit the last cell is the QR code cell. For example, with 3 pictures the
                // count is 5, and tapping position 4 asks for up to 5 more.
                if (position == picAdapter.getCount() - 1) {
                    if (picAdapter.getDataList().size() < MAX_PIC_COUNT) {
                        showPicSourceMenu(MAX_PIC_COUNT - picAdapter.getDataList().size());
                    }
                }
            }
        });
        mMoreShareView.setVisibility(picAdapter.getDataList().size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Both share buttons use the same network and permission checks and differ only in share type.
     */
    @OnClick(4745)
    public void onClickSingleShare(View view) {
        shareWithNetworkCheck(ShareBuilder.ShareType.singlePic);
    }

    @OnClick(4660)
    public void onClickMorePicShare(View view) {
        shareWithNetworkCheck(ShareBuilder.ShareType.morePic);
    }

    @OnClick(3791)
    public void onClearMaterialContentClick(View view) {
        mEditText.setText("");
    }

    /**
     * Shows a data hint when offline, or when the monitor reports a 4G switch whose count differs
     * from the static count shared with MaterialProductView. That count is updated here, so each
     * switch prompts once. For example, monitor count 3 against stored 2 shows the hint and stores
     * 3, and the next share skips it.
     */
    public void shareWithNetworkCheck(final ShareBuilder.ShareType shareType) {
        // the hint is skipped only when the network is available and no new switch to 4G was seen
        boolean needNetHint = true;
        if (NetworkMonitor.obtain().isAvailable()) {
            if (NetworkMonitor.obtain().isSwitchTo4G()
                    && MaterialProductView.switch4GCount != NetworkMonitor.obtain().getSwitch4GCount()) {
                MaterialProductView.switch4GCount = NetworkMonitor.obtain().getSwitch4GCount();
            } else {
                needNetHint = false;
            }
        }

        if (needNetHint) {
            NetHintDialog.create()
                    .setTitle(getString(R.string.material_download_net_hint))
                    .setMessage(getString(R.string.material_download_net_hint_msg))
                    .setNegativeText(getString(R.string.material_download_net_no))
                    .setCallback(new NetHintDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            // Confirming continues to the permission step, while cancelling drops
                            // the share.
                            requestStorageThenShare(MaterialProductShareActivity.this, shareType);
                        }

                        @Override
                        public boolean shouldIntercept() {
                            return false;
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show(this);
        } else {
            requestStorageThenShare(this, shareType);
        }
    }

    /**
     * Requests storage write permission and starts the share only when it is granted. Denial and
     * the rationale callback do nothing.
     */
    private void requestStorageThenShare(KidBaseActivity activity, final ShareBuilder.ShareType shareType) {
        PermissionRequest.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onShowRationale() {
                    }

                    @Override
                    public void onGranted() {
                        startShare(shareType);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
    }

    /**
     * Collects the picture content of each PicUploadItem in grid order, whatever its upload state,
     * and skips any other entries. Returns an empty list when there is no adapter.
     */
    private ArrayList<MaterialPicContent> collectPicImages() {
        ArrayList<MaterialPicContent> imageList = new ArrayList<>();
        if (picAdapter != null) {
            for (Object object : picAdapter.getDataList()) {
                if (object instanceof PicUploadItem) {
                    PicUploadItem picUploadItem = (PicUploadItem) object;
                    imageList.add(picUploadItem.picContent);
                }
            }
        }
        return imageList;
    }

    /**
     * Fills the content with the product title (empty when missing), the current editor text and
     * the grid pictures. It needs product to be set already.
     */
    private MaterialProductContent buildMaterialContent() {
        if (materialContent == null) {
            materialContent = new MaterialProductContent();
        }
        materialContent.title = TextUtils.isEmpty(product.skutitle) ? "" : product.skutitle;
        materialContent.desc = mEditText.getText().toString();
        materialContent.images = collectPicImages();
        return materialContent;
    }

    /**
     * Built only once. Later shares reuse it even if product changes.
     */
    private MaterialGoodsModel buildGoodsModel() {
        if (goodsModel == null) {
            goodsModel = new MaterialGoodsModel();
            goodsModel.setPromotionPrice(product.price);
            goodsModel.setSkuName(TextUtils.isEmpty(product.skutitle) ? "" : product.skutitle);
            goodsModel.setSkuId(skuId);
        }
        return goodsModel;
    }

    /**
     * Reuses one ShareBuilder across shares. The content carries the material's product id, or ""
     * when there is no material, plus mode 2, the store code and the chosen single or
     * multi-picture type.
     */
    private void startShare(final ShareBuilder.ShareType shareType) {
        if (shareBuilder == null) {
            shareBuilder = ShareBuilder.create();
        }
        // Captured once so that every callback of this share uses the same manager.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        shareBuilder.attach(this)
                .withContent(material == null ? "" : material.product_id, buildMaterialContent(), buildGoodsModel())
                .setMode(2)
                .setStoreCode(storeCode)
                .setPicType(shareType)
                .setCallback(new ShareBuilder.ShareCallback() {
                    @Override
                    public void onPrepare(ShareBuilder.ShareType shareType) {
                    }

                    @Override
                    public void onStart(String msg) {
                        if (fragmentManager == null) {
                            return;
                        }
                        Fragment fragment = fragmentManager.findFragmentByTag(LOADING_DIALOG_TAG);
                        if (fragment == null) {
                            BaseLoadingDialog baseLoadingDialog = BaseLoadingDialog.newInstance(msg);
                            baseLoadingDialog.show(fragmentManager, LOADING_DIALOG_TAG);
                        }
                    }

                    @Override
                    public void onProgress(String msg) {
                        if (fragmentManager == null) {
                            return;
                        }
                        Fragment fragment = fragmentManager.findFragmentByTag(LOADING_DIALOG_TAG);
                        if (fragment instanceof BaseLoadingDialog) {
                            BaseLoadingDialog dialogFragment = (BaseLoadingDialog) fragment;
                            dialogFragment.setMessage(msg);
                        }
                    }

                    @Override
                    public void onDone(boolean success) {
                        hideLoadingProgress();
                        if (fragmentManager == null) {
                            return;
                        }
                        Fragment fragment = fragmentManager.findFragmentByTag(LOADING_DIALOG_TAG);
                        if (fragment instanceof BaseLoadingDialog) {
                            BaseLoadingDialog dialogFragment = (BaseLoadingDialog) fragment;
                            dialogFragment.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onFail() {
                        hideLoadingProgress();
                        if (fragmentManager == null) {
                            return;
                        }
                        Fragment fragment = fragmentManager.findFragmentByTag(LOADING_DIALOG_TAG);
                        if (fragment instanceof BaseLoadingDialog) {
                            BaseLoadingDialog dialogFragment = (BaseLoadingDialog) fragment;
                            dialogFragment.dismissAllowingStateLoss();
                        }
                    }
                }).execute();
    }

    /**
     * Offers album (limited to count pictures), camera and share items in one menu dialog tagged
     * "edit_dialog".
     */
    private void showPicSourceMenu(int count) {
        AlbumMenuItem albumMenuItem = new AlbumMenuItem(this, count);

        CameraMenuItem cameraMenuItem = new CameraMenuItem(this, "", this);

        ShareMenuItem shareMenuItem = new ShareMenuItem();

        List<MaterialMenuItem> menuList = new ArrayList<>();
        menuList.add(albumMenuItem);
        menuList.add(cameraMenuItem);
        menuList.add(shareMenuItem);
        MaterialMenuDialog dialog = MaterialMenuDialog.newInstance(menuList);
        dialog.show(getSupportFragmentManager(), "edit_dialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploader != null) {
            uploader.clear();
            if (uploadListener != null) {
                uploader.removeListener(uploadListener);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1001) {
            ArrayList<Photo> media = data.getParcelableArrayListExtra("data_album_media");
            if (media != null && !media.isEmpty()) {
                for (Photo photo : media) {
                    MaterialPicContent content = new MaterialPicContent();
                    content.image = photo.getMediaUri().getPath();
                    int[] size = ImageUtils.getSize(content.image);
                    content.width = size[0];
                    content.height = size[1];
                    PicUploadItem item = new PicUploadItem(uploader, content, false);
                    item.start();
                    picAdapter.addItem(item);
                }
                refreshPicList();
            }
        }
    }

    /**
     * The data list holds PicUploadItems. A QR code cell follows at index size, and below the
     * limit an add cell comes last.
     */
    public class PicGridAdapter extends BaseListAdapter<Object> {

        public Context context;

        public PicGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Below the limit the count is size + 2; at the limit it is size + 1. For example, 0
            // pictures give 2 cells (QR at 0, add at 1), 3 give 5, and 8 give 9 (QR at 8, no add
            // cell).
            int size = getDataList().size();
            // add button while below the limit, plus the trailing QR code cell
            if (size < MAX_PIC_COUNT) {
                size++;
            }
            size++;
            return size;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.material_product_pic_item);

            // The add cell is tested first, because below the limit the QR code cell sits at
            // getCount() - 2, which equals size.
            if (getDataList().size() < MAX_PIC_COUNT && position == getCount() - 1) {
                holder.setVisible(R.id.iv_delete, false);
                holder.setVisible(R.id.fl_upload_status, false);
                ImageResLoader.load(MaterialProductShareActivity.this, R.drawable.material_add_pic_icon, (ImageView) holder.findView(R.id.image_view_add));
                holder.findView(R.id.image_view_add).setVisibility(View.VISIBLE);
                holder.findView(R.id.image_view).setVisibility(View.GONE);
            } else if (position == getDataList().size()) {
                holder.setVisible(R.id.iv_delete, false);
                holder.setVisible(R.id.fl_upload_status, false);
                ImageResLoader.load(MaterialProductShareActivity.this, R.drawable.material_qrcode_ic, (ImageView) holder.findView(R.id.image_view));
                holder.findView(R.id.image_view_add).setVisibility(View.GONE);
                holder.findView(R.id.image_view).setVisibility(View.VISIBLE);
            } else {
                // Picture cell. The delete button is shown, and the upload overlay is hidden on
                // success, shows the retry icon on failure, and shows status text otherwise.
                final Object object = getItem(position);
                if (object instanceof PicUploadItem) {
                    final PicUploadItem uploadItem = (PicUploadItem) object;
                    holder.setVisible(R.id.iv_delete, true);
                    if (uploadItem.isSuccess()) {
                        holder.setVisible(R.id.fl_upload_status, false);
                    } else if (uploadItem.isFail()) {
                        holder.setVisible(R.id.fl_upload_status, true);
                        holder.setVisible(R.id.iv_upload_status, true);
                        holder.setVisible(R.id.tv_upload_status, false);
                    } else {
                        holder.setVisible(R.id.fl_upload_status, true);
                        holder.setVisible(R.id.iv_upload_status, false);
                        holder.setVisible(R.id.tv_upload_status, true);
                    }
                    ImageLoader.display(uploadItem.getFilePath(), (ImageView) holder.findView(R.id.image_view), null);
                    holder.findView(R.id.image_view_add).setVisibility(View.GONE);
                    holder.findView(R.id.image_view).setVisibility(View.VISIBLE);
                    // Retry restarts the upload and switches the overlay to status text at once.
                    // The upload listener redraws on later status changes.
                    holder.findView(R.id.iv_upload_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadItem.retry();
                            holder.setVisible(R.id.iv_upload_status, false);
                            holder.setVisible(R.id.tv_upload_status, true);
                        }
                    });
                    // Cancels the item's upload and removes the item by identity rather than
                    // position, then redraws the grid and the multi-share button.
                    holder.findView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploader.cancel(uploadItem);
                            picAdapter.getDataList().remove(object);
                            refreshPicList();
                        }
                    });
                }
            }

            return holder.getConvertView();
        }
    }

    @Override
    public void onMaterialLoaded(Material material) {
        if (material.getMaterialContent() != null && material.getMaterialContent() instanceof MaterialPicContent) {
            picAdapter.addItem(new PicUploadItem(uploader, (MaterialPicContent) material.getMaterialContent(), true));
            refreshPicList();
        }
    }

    @Override
    public ExBasePresenter createPresenter() {
        // loadProduct and the retry click cast the presenter to this type.
        return new MaterialProductSharePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_product_share_activity;
    }

}
