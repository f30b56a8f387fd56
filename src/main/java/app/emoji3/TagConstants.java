/*
 * Two string marker constants, one for delete and one for empty entries.
 */
package app.emoji3;

public interface TagConstants {

	String TAG_DELETE = "kw_del_tag";
	String TAG_EMPTY = "kw_empty_tag";//空白表情
	
	
}
