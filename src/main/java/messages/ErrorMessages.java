package messages;

/**
 * 错误信息
 *
 */

public class ErrorMessages {
	/**
	 * 接口数据为空
	 */
	public static final String emptyDataMessage = "接口数据为空";
	
	/**
	 * 数据解析异常
	 */
	public static final String parseErrorMessage = "数据解析异常";
	
	/**
	 * 请求出错（参数、url）
	 */
	public static final String requestErrorMessage = "请求出错（参数、url）";
	
	/**
	 * 网络异常，请检查您的网络
	 */
	public static final String networkErrorMessage = "网络异常，请检查您的网络";
}
