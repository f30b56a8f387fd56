package model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

/**
 * The last answer a paged list screen got, under the name the list screens use.
 */
public class ApiResponse extends ChatBaseResponse {
}
