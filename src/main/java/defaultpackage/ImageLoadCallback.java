/*
 * View contract through which template view holders are set up, receive a loaded Drawable, and
 * obtain a placeholder.
 */
package defaultpackage;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    interface ImageLoadListener extends BaseView {
        void setTemplate(TemplateViewHolder holder);
        void setTemplateImage(TemplateViewHolder holder, Drawable resource);
        Drawable getPlaceholder();
    }
}
