/*
 * Edit screen for a product's share material: a title field, a length-limited text and a grid of
 * pictures, all held by the activity while the presenter does the publishing. onCreate reads the
 * product and an optional existing material from the intent and copies that material's title, text
 * and pictures into the fields and into pictures. It then wires the grid, the length filter and
 * the counters. pictures is shared by the grid adapter, the album result and publishing, and
 * refreshCounts runs after each change so the counters stay right.
 */
package com.quarinex.material.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.model.Photo;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialGoodsModel;
import com.quarinex.material.model.MaterialPicContent;
import com.quarinex.material.model.MaterialProductContent;
import com.quarinex.material.presenter.MaterialProductEditContract;
import com.quarinex.material.presenter.MaterialProductEditPresenter;
import com.quarinex.material.view.MaterialGoodsView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

/**
 * Writes a share material of a product ("key_product"): a title, a text of at most
 * MAX_DESC_LENGTH characters and up to nine pictures picked from the album. With "KEY_MATERIAL"
 * it edits that material instead of adding one. Publishing uploads the new pictures, saves the
 * material and tells the product's material list (MaterialEditEvent).
 */
@Route(path = "product_material_edit")
public class MaterialProductEditActivity extends BSBaseActivity<MaterialProductEditContract.View, MaterialProductEditPresenter>
        implements MaterialProductEditContract.View {

    /**
     * Request code for the album pick; onActivityResult ignores results for any other code.
     */
    public static final int REQUEST_ALBUM = 1001;
    public static final int MAX_DESC_LENGTH = 300;

    public TitleBarLayout mTitleBarLayout;
    public EditText mEditText;
    public TextView tvLastWordCount;
    public GridView mGridView;
    public MaterialGoodsView mGoodsView;
    public EditText mTitleEditText;
    public View mVideoViewGroup;
    public ImageView mVideoCoverImageView;
    public TextView tvPicNum;

    public MaterialGoodsModel goodsModel;
    public Material material;
    public final ArrayList<MaterialPicContent> pictures = new ArrayList<>();
    public PicAdapter picAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.material_product_edit_activity;
    }

    @Override
    public MaterialProductEditPresenter createPresenter() {
        return new MaterialProductEditPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so goodsModel and material are already set
        // while the base class's onCreate runs.
        goodsModel = getIntent().getParcelableExtra("key_product");
        material = getIntent().getParcelableExtra("KEY_MATERIAL");
        super.onCreate(savedInstanceState);
        TitleBarHelper.setupTitleBar(mTitleBarLayout, this, material == null ? "添加素材" : "编辑素材", true);
        StatusBarHelper.setupStatusBar(this, mTitleBarLayout, R.drawable.bzui_titlebar_background, false);
        mGoodsView.setData(goodsModel);
        mVideoViewGroup.setVisibility(View.GONE);
        // Only content of type MaterialProductContent is copied; any other material leaves the
        // fields empty while its id is still passed on publish.
        if (material != null && material.getMaterialContent() instanceof MaterialProductContent) {
            MaterialProductContent content = (MaterialProductContent) material.getMaterialContent();
            mTitleEditText.setText(content.title);
            mEditText.setText(content.desc);
            // The images are added to pictures, not assigned, so the adapter keeps seeing the same
            // list.
            if (content.images != null) {
                pictures.addAll(content.images);
            }
        }
        picAdapter = new PicAdapter();
        mGridView.setAdapter(picAdapter);
        initFilterView();
        initListeners();
        initBottomBar();
        // Run once here so the counters show the loaded text and pictures before any edit.
        refreshCounts();
    }

    /**
     * Keeps the text within MAX_DESC_LENGTH.
     */
    public void initFilterView() {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DESC_LENGTH)});
    }

    /**
     * Counts down the characters left as the text changes.
     */
    public void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCounts();
            }
        });
    }

    public void initBottomBar() {
    }

    public void refreshCounts() {
        // Characters left are MAX_DESC_LENGTH minus the current length: with 120 characters typed
        // it shows 180. The picture count reads like "3/" followed by the limit.
        tvLastWordCount.setText(String.valueOf(MAX_DESC_LENGTH - mEditText.getText().length()));
        tvPicNum.setText(pictures.size() + "/" + MaterialProductEditPresenter.MAX_PIC_COUNT);
    }

    public void onClearMaterialTitleClick(View view) {
        mTitleEditText.setText("");
    }

    public void onCancelClick() {
        finish();
    }

    public void onPublishClick() {
        // Without an existing material the id passed is null, and without a product the sku id is
        // null. The title and text go as typed, and pictures as the live list.
        presenter.publish(material != null ? material.id : null, goodsModel != null ? goodsModel.getSkuId() : null,
                mTitleEditText.getText().toString(), mEditText.getText().toString(), pictures);
    }

    @Override
    public void onPublished(Material material) {
        showToast("发布成功");
        finish();
    }

    @Override
    public void onPublishFailed(String message) {
        // On failure the screen stays open with everything entered, so publishing can be tried
        // again.
        showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album request is handled, and a reply without data changes nothing.
        if (requestCode != REQUEST_ALBUM || data == null) {
            return;
        }
        ArrayList<Photo> media = data.getParcelableArrayListExtra("data_album_media");
        if (media == null) {
            return;
        }
        for (Photo photo : media) {
            // Photos picked beyond the limit are dropped.
            if (pictures.size() >= MaterialProductEditPresenter.MAX_PIC_COUNT) {
                break;
            }
            MaterialPicContent picture = new MaterialPicContent();
            // A new picture holds only the local path from the album.
            picture.image = photo.path;
            pictures.add(picture);
        }
        picAdapter.notifyDataSetChanged();
        refreshCounts();
    }

    /**
     * The pictures, then an add cell while fewer than nine; the add cell opens the album for the
     * free places, a picture's delete mark removes it.
     */
    public class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for adding while below the limit: with 7 pictures and a limit of 9
            // the grid has 8 cells, and at the limit it has exactly 9 and no add cell.
            return pictures.size() + (pictures.size() < MaterialProductEditPresenter.MAX_PIC_COUNT ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < pictures.size() ? pictures.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_edit_pic_item, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
            View delete = view.findViewById(R.id.iv_delete);
            if (position < pictures.size()) {
                String image = pictures.get(position).image;
                if (!TextUtils.isEmpty(image)) {
                    Glide.with(parent.getContext()).load(image).into(imageView);
                }
                // The position is captured when the cell is built; removing shifts the list, and
                // notifyDataSetChanged rebuilds the cells so later taps use the new positions.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictures.remove(position);
                        notifyDataSetChanged();
                        refreshCounts();
                    }
                });
            } else {
                // The cell after the last picture is the add cell; its delete mark is hidden and a
                // tap anywhere on it opens the album.
                imageView.setImageResource(R.drawable.material_add_pic_icon);
                delete.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The album is asked for only the free places: 2 when 7 of 9 are taken.
                        AlbumGalleryActivity.startMultiplePickSimple(MaterialProductEditActivity.this, REQUEST_ALBUM,
                                MaterialProductEditPresenter.MAX_PIC_COUNT - pictures.size());
                    }
                });
            }
            return view;
        }
    }
}
