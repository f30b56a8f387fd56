/*
 * Mutable outcome holder: event is a stage value, code a ResultCode, message optional text and
 * target the object it concerns; code starts at 0, the value of ResultCode.CODE_OK.
 */
package app.chat5;

public class Result<T> {

    public int event;
    public String message;
    public int code = 0;
    public T target;

    public Result(){
    }

    public Result(int event, int code, String msg){
        this.event = event;
        this.code = code;
        message = msg;
    }

    public int getCode() {
        return code;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public T getTarget() {
        return target;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEvent(int state) {
        this.event = state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same effect as setEvent; both write the event field.
     */
    public void setRspEvent(int state) {
        this.event = state;
    }

    public void setTarget(T target) {
        this.target = target;
    }

    @Override
    public String toString() {
        // Prints the target when present, else the default Object form.
        if (target != null) {
            return target.toString();
        }
        return super.toString();
    }
}
