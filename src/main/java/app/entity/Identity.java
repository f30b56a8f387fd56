/*
 * Mutable holder for one String id, public and through accessors.
 */
package app.entity;

public class Identity {

     public String id ;

     public String getId() {
          return id;
     }

     public void setId(String id) {
          this.id = id;
     }
}
