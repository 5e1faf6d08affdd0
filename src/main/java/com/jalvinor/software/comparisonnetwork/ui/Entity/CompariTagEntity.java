package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A selectable tag: a category, kind, price type or origin. Categories carry their sub-tree
 * in children.
 */
public class CompariTagEntity implements Cloneable {
    private int id;
    private String name;
    private String englishName;
    private boolean check;
    /**
     * The children as JSON text; callers parse it again into a list of this class.
     */
    private String children;
    private String area;
    private String country;

    public CompariTagEntity() {
    }

    public CompariTagEntity(String name, String englishName, boolean check) {
        this.name = name;
        this.englishName = englishName;
        this.check = check;
    }

    /**
     * A field-by-field copy, so a popup can change its copies without touching the originals.
     */
    @Override
    public CompariTagEntity clone() {
        try {
            return (CompariTagEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public static class ChildrenBean {
        private int id;
        private String name;
        private boolean check;
        /**
         * Again JSON text of a list of ChildrenBean.
         */
        private String children;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getChildren() {
            return children;
        }

        public void setChildren(String children) {
            this.children = children;
        }
    }
}
