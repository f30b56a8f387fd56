/*
 * Mutable record of one group member: string identifiers, several string and int attributes kept
 * exactly as they are set, and a selected flag. Every field is public and also mirrored by a
 * getter and setter pair with no validation or conversion, so reads and writes through either path
 * see the same value.
 */
package chat.model;

public class GroupMember  {

    /**
     * uid and id are separate string fields; no code here relates them or requires either one to
     * be set.
     */
    public String uid;
    public String id;
    public String fnickname;
    public String fpsncode;
    public String fphoto;
    /**
     * Int-typed, so it reads as 0 when never set, and an explicit 0 cannot be told apart from a
     * missing value.
     */
    public int fisfeemember;
    public String relation;
    public String fbabystagelist;
    public int fmemberlevel;
    /**
     * Stored independently of fbabystagelist; setting one does not update the other.
     */
    public String fbabystagelistString;
    public String fansUid;
    public String fuserlevel;
    public String fcreatordepartment;
    /**
     * Kept as an int, so an unset value reads as 0, the same as an explicit 0.
     */
    public int inPersonalGroup;
    /**
     * The only field with an initializer, so a freshly created member always starts unselected.
     */
    public boolean selected = false;

    public String getFansUid() {
        return fansUid;
    }

    public String getFbabystagelist() {
        return fbabystagelist;
    }

    public String getFbabystagelistString() {
        return fbabystagelistString;
    }

    public String getFcreatordepartment() {
        return fcreatordepartment;
    }

    public int getFisfeemember() {
        return fisfeemember;
    }

    public int getFmemberlevel() {
        return fmemberlevel;
    }

    public String getFnickname() {
        return fnickname;
    }

    public String getFphoto() {
        return fphoto;
    }

    public String getFpsncode() {
        return fpsncode;
    }

    public String getFuserlevel() {
        return fuserlevel;
    }

    public String getId() {
        return id;
    }

    public int getInPersonalGroup() {
        return inPersonalGroup;
    }

    public String getRelation() {
        return relation;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The boolean getter uses the is prefix, so bean-style tools see this property as selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setFansUid(String fansUid) {
        this.fansUid = fansUid;
    }

    public void setFbabystagelist(String fbabystagelist) {
        this.fbabystagelist = fbabystagelist;
    }

    public void setFbabystagelistString(String fbabystagelistString) {
        this.fbabystagelistString = fbabystagelistString;
    }

    public void setFcreatordepartment(String fcreatordepartment) {
        this.fcreatordepartment = fcreatordepartment;
    }

    public void setFisfeemember(int fisfeemember) {
        this.fisfeemember = fisfeemember;
    }

    public void setFmemberlevel(int fmemberlevel) {
        this.fmemberlevel = fmemberlevel;
    }

    public void setFnickname(String fnickname) {
        this.fnickname = fnickname;
    }

    public void setFphoto(String fphoto) {
        this.fphoto = fphoto;
    }

    public void setFpsncode(String fpsncode) {
        this.fpsncode = fpsncode;
    }

    public void setFuserlevel(String fuserlevel) {
        this.fuserlevel = fuserlevel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInPersonalGroup(int inPersonalGroup) {
        this.inPersonalGroup = inPersonalGroup;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
