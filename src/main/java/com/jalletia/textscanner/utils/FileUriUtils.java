package com.jalletia.textscanner.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Access to Android/data through the storage access framework (Android 11 and later). Android 11
 * and 12 grant the whole Android/data tree; Android 13 grants only one app's folder in it. The
 * grant is asked with request code 6666, and the caller persists the tree it gets back.
 */
public class FileUriUtils {

    public static final int REQUEST_CODE_DATA_DIR = 6666;

    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ANDROID_DATA = "Android/data";

    private static String root() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /**
     * Document id of a path under external storage: "primary:" and the path below the root.
     */
    private static String documentId(String path) {
        String relative = path.startsWith(root()) ? path.substring(root().length()) : path;
        if (relative.endsWith("/")) {
            relative = relative.substring(0, relative.length() - 1);
        }
        return "primary:" + relative;
    }

    private static Uri treeUri(String relativeDir) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + relativeDir);
    }

    public static boolean isAndroidDataDir(String path) {
        return path != null && path.startsWith(root() + ANDROID_DATA + "/");
    }

    /**
     * The document of path inside the granted Android/data tree; a path outside it is read as a
     * plain file.
     */
    public static Uri changeToUri(String path) {
        if (!isAndroidDataDir(path)) {
            return Uri.fromFile(new java.io.File(path));
        }
        return DocumentsContract.buildDocumentUriUsingTree(treeUri(ANDROID_DATA), documentId(path));
    }

    /**
     * The document of path inside the granted folder of package pName (Android 13).
     */
    public static Uri changeToUri13(String path, String pName) {
        return DocumentsContract.buildDocumentUriUsingTree(treeUri(ANDROID_DATA + "/" + pName), documentId(path));
    }

    /**
     * File path of a document uri path, e.g. "/tree/primary:Android/data/document/primary:Android/data/x/a.pdf"
     * gives root + "Android/data/x/a.pdf".
     */
    public static String treeToPath(String uriPath) {
        int index = uriPath.indexOf("/document/primary:");
        if (index < 0) {
            return uriPath;
        }
        return root() + uriPath.substring(index + "/document/primary:".length());
    }

    public static String treeToPath13(String uriPath, String pName) {
        return treeToPath(uriPath);
    }

    private static boolean isGranted(Activity activity, Uri tree) {
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && permission.getUri().equals(tree)) {
                return true;
            }
        }
        return false;
    }

    private static void requestTree(Activity activity, Uri tree) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)));
        activity.startActivityForResult(intent, REQUEST_CODE_DATA_DIR);
    }

    public static boolean isGrantAndroidData(Activity activity) {
        return isGranted(activity, treeUri(ANDROID_DATA));
    }

    public static void requestAndroidData(Activity activity) {
        requestTree(activity, treeUri(ANDROID_DATA));
    }

    public static boolean canReadDataDir(Activity activity, String pName) {
        return isGranted(activity, treeUri(ANDROID_DATA + "/" + pName));
    }

    public static void RequestAccessAppDataDir(Activity activity, String pName) {
        requestTree(activity, treeUri(ANDROID_DATA + "/" + pName));
    }
}
