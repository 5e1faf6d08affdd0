package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * One region of the /category/areasTree answer with the countries under it.
 */
public class AreaBean {
    /**
     * Region name; the picker shows it through getPickerViewText().
     */
    private String area;
    private List<CountrysBean> countrys;

    /**
     * The text the options picker shows for this region.
     */
    public String getPickerViewText() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<CountrysBean> getCountrys() {
        return countrys;
    }

    public void setCountrys(List<CountrysBean> countrys) {
        this.countrys = countrys;
    }

    public static class CountrysBean {
        private String area;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
