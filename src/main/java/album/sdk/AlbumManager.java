/*
 * Holds album state for the whole app in one shared instance reached through getInstance: the
 * current photo selection, an icon directory and a jump handler. Results arrive as a parcelable
 * photo list under EXTRA_ALBUM_MEDIA, which the static helpers read. Jumps go two ways:
 * startCrossProcessJump hands a command and photos to a dedicated activity, while jumpFromBundle
 * reads a command and photos from a bundle and passes them to the registered handler. Both ways
 * need a handler and a non-empty command.
 */
package album.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.album.AlbumCrossProcessJumpActivity;
import com.quarinex.album.model.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumManager {
    /**
     * 目标命令名
     */
    public static final String EXTRA_TARGET_CMD = "target_cmd";
    /**
     * 传入传递进来的数据
     */
    public static final String EXTRA_ALBUM_MEDIA = "data_album_media";
    /**
     * 传入传递进来的数据
     */
    public static final String EXTRA_ALBUM_BUNDLE = "data_album_bundle";

    /**
     * 跳转对应业务
     */
    public JumpHandler builder;

    @Deprecated
    public String folder;

    public String iconDir;

    /**
     * Shared and mutable, and it may be null; clearSelection and takeSelectedPhotos treat null as
     * empty.
     */
    public ArrayList<Photo> selectedPhotos;


    public interface JumpHandler {
        void jump(Context context, String targetCmd,
                  ArrayList<Photo> selectedPhotos);
    }

    public static AlbumLaunchBuilder newBuilder() {
        return new AlbumLaunchBuilder();
    }


    /**
     * 启动接收方，获取传递过来的data对象
     */
    public static List<Photo> getPhotos(Intent data) {
        // Needs a non-null intent and yields null when the extra is absent, whereas getFirstPhoto
        // also accepts a null intent.
        return data.getParcelableArrayListExtra(EXTRA_ALBUM_MEDIA);
    }

    /**
     * 启动接收方，获取传递过来的data对象中的第一张图片
     */
    public static Photo getFirstPhoto(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<Photo> photos = data.getParcelableArrayListExtra(EXTRA_ALBUM_MEDIA);
        // A null intent, a missing extra and an empty list all give null; otherwise the photo at
        // index 0 is returned.
        if (photos != null && !photos.isEmpty()) {
            return photos.get(0);
        }
        return null;
    }


    public void clearSelection(){
        if (selectedPhotos!=null){
            // Empties the list in place, so anyone holding the same list object sees it emptied.
            selectedPhotos.clear();
        }
    }

    public boolean startCrossProcessJump(Context context, String targetCmd,
                                         ArrayList<Photo> selectedPhotos) {
        // The handler is only checked here, not called. TextUtils.isEmpty rejects both null and
        // empty commands. When either check fails, no activity starts and the method returns
        // false.
        if (builder != null && !TextUtils.isEmpty(targetCmd)) {
            AlbumCrossProcessJumpActivity.startCrossProcessJump(context, targetCmd, selectedPhotos);
            return true;
        }
        return false;
    }

    public void jumpFromBundle(Context context,Bundle bundle){
        if (bundle == null){
            return;
        }
        String targetCmd = bundle.getString(EXTRA_TARGET_CMD);
        ArrayList<Photo> selectedPhotos = bundle.getParcelableArrayList(EXTRA_ALBUM_MEDIA);
        // Same guard as startCrossProcessJump: a null bundle, an unset handler or an empty command
        // does nothing. The photo list passed on may be null if its key is missing.
        if (builder != null && !TextUtils.isEmpty(targetCmd)) {
            builder.jump(context,targetCmd,selectedPhotos);
        }
    }




    public List<Photo> takeSelectedPhotos(){
        if (selectedPhotos == null || selectedPhotos.isEmpty()){
            // Returns the immutable shared empty list, so callers must not add to it.
            return Collections.emptyList();
        }
        // The copy is taken before clearing because clearSelection empties the shared list in
        // place. For example, 3 selected photos give a 3-item result and leave the selection
        // empty.
        ArrayList<Photo> result = new ArrayList<>(selectedPhotos);
        clearSelection();
        return result;
    }


    public String getIconDir() {
        return iconDir;
    }

    public AlbumManager setJumpHandler(JumpHandler builder1) {
        this.builder = builder1;
        return this;
    }

    @Deprecated
    public AlbumManager setFolder(String folderName) {
        this.folder = folderName;
        return this;
    }

    public AlbumManager setIconDir(String iconDir) {
        this.iconDir = iconDir;
        return this;
    }


    public static class SingletonHolder {
        /**
         * The JVM creates this once, when the holder class is first initialized. The field is
         * public, so direct access yields the same instance as get.
         */
        public static final AlbumManager instance = new AlbumManager();

        public static AlbumManager get() {
            return instance;
        }
    }

    public static AlbumManager getInstance() {
        return SingletonHolder.get();
    }


}
