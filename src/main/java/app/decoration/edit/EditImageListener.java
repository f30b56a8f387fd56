/*
 * Callback for the image editor: one method for path replacement, one for finished edits.
 */
package app.decoration.edit;

import com.quarinex.decoration.editer.model.EditImageModel;

public interface EditImageListener {
    /**
     * 图片地址替换
     */
    void onPathChanged(String path);

    /**
     * 图片编辑器编辑完成
     */
    void onImageEdited(EditImageModel model);
}
