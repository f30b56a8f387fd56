// Stand-in for AndroidUtilCode's UtilsTransActivity (the transparent activity its permission
// helper asks from); here only the type that permission rationale callbacks receive.
package com.blankj.utilcode.util;

public class UtilsTransActivity extends android.app.Activity {
}
