package com.telvivio.model_offline_check.daomodel;

/**
 * A shelf of the department (table shelf) and the category it holds.
 */
public class ShelfModel implements java.io.Serializable {

    private Long id;
    private String shelf_code;
    private String shelf_desc;
    private String category_code;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShelf_code() {
        return shelf_code;
    }

    public void setShelf_code(String shelf_code) {
        this.shelf_code = shelf_code;
    }

    public String getShelf_desc() {
        return shelf_desc;
    }

    public void setShelf_desc(String shelf_desc) {
        this.shelf_desc = shelf_desc;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }


}
