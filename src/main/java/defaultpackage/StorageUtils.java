package defaultpackage;

import android.os.Environment;

public class StorageUtils {

    /**
     * Folder for saved pictures: the app's own Pictures folder (savers then add the file to the
     * MediaStore).
     */
    public static String getSaveDir() {
        return AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
