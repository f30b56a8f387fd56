/*
 * Screen callback that receives a customer name together with a target id.
 */
package chatview;

public interface NameView extends ChatView{
    void showNameResult(String customerName,String targetId);
}
