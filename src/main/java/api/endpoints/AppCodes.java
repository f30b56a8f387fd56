/*
 * Five app code strings, held as implicitly static final interface constants.
 */
package api.endpoints;

public interface AppCodes {

    String appMall = "HZW_MALL" ;
    String appRkhy = "rkhy" ;
    String appXxr = "XXR" ;
    String appKcsp = "kcsp" ;
    String appRu = "HZW_RU" ;

}
