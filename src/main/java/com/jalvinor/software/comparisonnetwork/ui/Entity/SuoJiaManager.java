/*
 * Holds the filter and sort state of one quotation screen and mirrors it into a
 * SuojiaCateGoryParamsBean used as request parameters. The sort setters setSale, setPrice and
 * setTime write the sort rule and sort names straight into params, and setSale and setPrice reset
 * each other's field. reasetDate reads treeName and initFenLiesAndLeixins reads the tree id that
 * reasetDate derives, so the order is: set the tree name, reset, then load. Loading rebuilds the
 * first- and second-level option lists from category JSON cached in SharedPreferences and marks
 * the chosen entries, whose names getChoiceName joins.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.constant.Constants;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.StringUtils;

/**
 * 显示所有的组合数据
 */

public class SuoJiaManager {

    /**
     * -1 means no sale sort is chosen; setSale stores 0 for descending or any other value for
     * ascending, and setPrice puts this back to -1.
     */
    private   int sale = -1;
    /**
     * Time sort choice: 0 none, 1 begin or creation date, any other value end or expiration date.
     * It starts at 1 but only reaches params when setTime is called.
     */
    private   int time = 1;
    /**
     * -1 means no price or deposit sort; it pairs with sale, and each setter clears the other.
     */
    private   int price = -1;
    private String priceType;
    private   int choiceAreaPosition = 0;// 选择区域的位置
    private   int choiceCountryPosition = 0;// 开始默认选国产
    private   CompariTagEntity compariTagEntity;
    /**
     * Index into fenleiDatas of the chosen first-level entry; initFenLiesAndLeixins uses it
     * without a range check, so it must fit the cached list.
     */
    private   int choiceFenLis = 0;
    /**
     * Index into leixindatas of the chosen second-level entry, -1 for none, in which case
     * getChoiceName falls back to the first-level name.
     */
    private   int choiceLixins = -1;
    /**
     * clearTeampData sets both option lists to null and initFenLiesAndLeixins replaces them with
     * new lists, so a reference a caller kept from before is not updated.
     */
    private List<CompariTagEntity> fenleiDatas = new ArrayList<>();
    private List<CompariTagEntity> leixindatas = new ArrayList<>();
    // 交货月份
    private String heyueMonth;
    // 交货期
    private int jiezhiTimeChoice = -1;
    // 选择的区域
    private List<CompariTagEntity> addressOils = new ArrayList<>();
    // 请求索价分类传入的参数需要修改
    private SuojiaCateGoryParamsBean params = new SuojiaCateGoryParamsBean();
    // 树目录的名字
    private   String treeName;
    // 选择的第一级的名字
    private String OneLeveName;
    // 选择的第二级的名字
    private String TwoLeveName;

    public String getPriceType() {
        return priceType;
    }

    /**
     * Also copies the type into params so the request carries it; setParams later replaces params
     * without re-applying this value.
     */
    public void setPriceType(String priceType) {
        this.priceType = priceType;
        this.params.setPriceType(priceType);
    }

    public String getHeyueMonth() {
        return heyueMonth;
    }

    public void setHeyueMonth(String heyueMonth) {
        this.heyueMonth = heyueMonth;
    }

    public int getChoiceFenLis() {
        return choiceFenLis;
    }

    public void setChoiceFenLis(int choiceFenLis) {
        this.choiceFenLis = choiceFenLis;
    }

    public int getChoiceLixins() {
        return choiceLixins;
    }

    public void setChoiceLixins(int choiceLixins) {
        this.choiceLixins = choiceLixins;
    }

    public String getTreeName() {
        return treeName;
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }

    public int getJiezhiTimeChoice() {
        return jiezhiTimeChoice;
    }

    public void setJiezhiTimeChoice(int jiezhiTimeChoice) {
        this.jiezhiTimeChoice = jiezhiTimeChoice;
    }

    public String getOneLeveName() {
        return OneLeveName;
    }

    public void setOneLeveName(String oneLeveName) {
        OneLeveName = oneLeveName;
    }

    public String getTwoLeveName() {
        return TwoLeveName;
    }

    public void setTwoLeveName(String twoLeveName) {
        TwoLeveName = twoLeveName;
    }

    public CompariTagEntity getCompariTagEntity() {
        return compariTagEntity;
    }

    /**
     * A null entity also sets both the area and country positions to -1, marking no region as
     * chosen.
     */
    public void setCompariTagEntity(CompariTagEntity compariTagEntity) {
        if (compariTagEntity == null) {
            choiceAreaPosition = -1;
            choiceCountryPosition = -1;
        }
        this.compariTagEntity = compariTagEntity;
    }

    /**
     * Keeps the addressOils entries whose country equals area, returning their clone() results in
     * a new list rather than the stored entries; with no match the list is empty.
     */
    public List<CompariTagEntity> getAllAddressOils(String area) {
        List<CompariTagEntity> cets = new ArrayList<>();
        for (CompariTagEntity addressOil : addressOils) {
            if (addressOil.getCountry().equals(area)) {
                cets.add(addressOil.clone());
            }
        }
        return cets;
    }

    public int getSale() {
        return sale;
    }

    /**
     * Sale and price sorts share the price sort name, so setting one sets the other field to -1.
     * Example: setSale(0) gives sortRule desc and setSale(1) gives asc, while sortName keeps its
     * earlier value.
     */
    public void setSale(int sale) {
        this.sale = sale;
        this.price = -1;
        params.setSortRule(sale == 0 ? "desc" : "asc");
        params.setShareBuySortName("price");
    }

    /**
     * Time sorts always run descending. Example: time 1 sorts by share_begin and create_date, time
     * 2 by share_end and expiration_date, and time 0 blanks both names.
     */
    public void setTime(int time) {
        this.time = time;
        params.setSortRule("desc");
        if(time == 0){
            params.setShareBuySortName("");
            params.setSortName("");
        }else{
            params.setShareBuySortName(time == 1?"share_begin":"share_end");
            params.setSortName(time == 1?"create_date":"expiration_date");
        }


    }

    public int getPrice() {
        return price;
    }

    /**
     * Uses the same rule mapping as setSale (0 desc, otherwise asc), but also sets sortName to
     * deposit and puts sale back to -1.
     */
    public void setPrice(int price) {
        this.price = price;
        this.sale = -1;
        params.setSortRule(price == 0?"desc":"asc");
        params.setShareBuySortName("price");
        params.setSortName("deposit");
    }

    /**
     * Replaces any store provinces already in params with this single one, editing the list that
     * params returns in place.
     */
    public void setStorePorvince(String porvince){
        params.getStoreProvinceCitys().clear();
        params.getStoreProvinceCitys().add(porvince);
    }

    public List<CompariTagEntity> getAddressOils() {
        return addressOils;
    }

    /**
     * Swaps the whole parameter object; later setters write into the new one, and priceType is not
     * copied across.
     */
    public void setParams(SuojiaCateGoryParamsBean paramsBean){
        this.params = paramsBean;
    }
    public SuojiaCateGoryParamsBean getParams(){
        return params;
    }

    /**
     * Empties and drops both option lists; their getters then return null until
     * initFenLiesAndLeixins or the setters supply new lists.
     */
    public void clearTeampData() {
        if (fenleiDatas != null) {
            fenleiDatas.clear();
            fenleiDatas = null;
        }
        if (leixindatas != null) {
            leixindatas.clear();
            leixindatas = null;
        }
    }

    /**
     * Resets to a fresh state for the current treeName, so setTreeName must come first. Lists are
     * cleared in place, so references handed out earlier also become empty.
     */
    public void reasetDate() {
        if (addressOils != null) {
            addressOils.clear();
        }
        if (leixindatas != null) {
            leixindatas.clear();
        }
        if (fenleiDatas != null) {
            fenleiDatas.clear();
        }
        // Tree id and category id both come from the same gettreeid lookup of treeName.
        params.setCategoryTreeId(String.valueOf(StringUtils.gettreeid(treeName)));
        params.setCategoryId(String.valueOf(StringUtils.gettreeid(treeName)));
        params.setTypeId(null);
        params.setQtyStart(null);
        params.setQtyEnd(null);
        setCompariTagEntity(null);
        choiceAreaPosition = -1;
        choiceCountryPosition = -1;
        // The first-level choice goes back to index 0, while the second level goes back to none
        // (-1).
        choiceFenLis = 0;
        choiceLixins = -1;

    }
    public int getChoiceAreaPosition() {
        return choiceAreaPosition;
    }

    public void setChoiceAreaPosition(int choiceAreaPosition) {
        this.choiceAreaPosition = choiceAreaPosition;
    }

    public int getChoiceCountryPosition() {
        return choiceCountryPosition;
    }

    public void setChoiceCountryPosition(int choiceCountryPosition) {
        this.choiceCountryPosition = choiceCountryPosition;
    }
    public List<CompariTagEntity> getFenleiDatas() {
        return fenleiDatas;
    }

    public void setFenleiDatas(List<CompariTagEntity> fenleiDatas) {
        this.fenleiDatas = fenleiDatas;
    }

    public List<CompariTagEntity> getLeixindatas() {
        return leixindatas;
    }

    public void setLeixindatas(List<CompariTagEntity> leixindatas) {
        this.leixindatas = leixindatas;
    }

    // 加载分类和类型
    public void initFenLiesAndLeixins() {
        // Starting from new lists makes loading work again after clearTeampData nulled them; the
        // tree id must already be set, for example by reasetDate.
        fenleiDatas = new ArrayList<>();
        leixindatas = new ArrayList<>();
        // Tree id 2 caches three levels: the chosen first-level entry's grandchildren are
        // flattened into leixindatas, and its id becomes the request type id.
        if (getParams().getCategoryTreeId().equals("2")) {
            fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.CHENGPING),
                    new TypeReference<List<CompariTagEntity>>() {
                    });
            // choiceFenLis is used without a range check, so it must lie within the cached list.
            fenleiDatas.get(choiceFenLis).setCheck(true);
            getParams().setTypeId(String.valueOf(fenleiDatas.get(choiceFenLis).getId()));
            setOneLeveName(fenleiDatas.get(choiceFenLis).getName());
            if (fenleiDatas.size() >= 0) {
                List<CompariTagEntity> ccbs = JSON.parseArray(fenleiDatas.get(choiceFenLis).getChildren(), CompariTagEntity.class);
                for (int i = 0; i < ccbs.size(); i++) {
                    CompariTagEntity ccbean = ccbs.get(i);
                    List<CompariTagEntity> cccbs = JSON.parseArray(ccbean.getChildren(), CompariTagEntity.class);
                    for (CompariTagEntity cccb : cccbs) {
                        // Each grandchild gets its parent's name as a prefix, so parent A with
                        // child B shows as AB.
                        cccb.setName(ccbean.getName() + cccb.getName());
                    }
                    leixindatas.addAll(cccbs);
                }
                // Restores the earlier second-level selection by its index into the rebuilt list.
                if(choiceLixins != -1){ //如果类型选择不为空
                    leixindatas.get(choiceLixins).setCheck(true);
                    setTwoLeveName(leixindatas.get(choiceLixins).getName());
                }
            }
        } else {
            // Other tree ids map to their own cache keys (3, 4, 5 and 9); any other id leaves
            // fenleiDatas as the empty list made above. This branch does not set the type id.
            int choiceid = Integer.valueOf(getParams().getCategoryTreeId());
            switch (choiceid) {
                case 3:
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.HUAGONGPIN),
                            new TypeReference<List<CompariTagEntity>>() {
                            });
                    break;
                case 4:
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.YEHUAQI),
                            new TypeReference<List<CompariTagEntity>>() {
                            });
                    break;
                case 5:
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.WUZISHEBEI),
                            new TypeReference<List<CompariTagEntity>>() {
                            });
                    break;
                case 9:
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.ZHONGJIANCHANGPING),
                            new TypeReference<List<CompariTagEntity>>() {
                            });
                    break;
            }

            fenleiDatas.get(choiceFenLis).setCheck(true);
            setOneLeveName(fenleiDatas.get(choiceFenLis).getName());
            if (fenleiDatas.size() >= 0) {
                // Here the chosen entry's direct children form the second level, with their names
                // unchanged.
                List<CompariTagEntity> ccbs = JSON.parseArray(fenleiDatas.get(choiceFenLis).getChildren(), CompariTagEntity.class);
                leixindatas.addAll(ccbs);
                if(choiceLixins != -1){
                    leixindatas.get(choiceLixins).setCheck(true);
                    setTwoLeveName(leixindatas.get(choiceLixins).getName());
                }
            }
        }
    }

    /**
     * Example: first level A and second level B give AB; with no second-level choice (-1) or no
     * stored second name, only A is returned.
     */
    public String getChoiceName() {
        if (choiceLixins == -1 || getTwoLeveName() == null) {
            return getOneLeveName();
        }
        return getOneLeveName() + getTwoLeveName();
    }

}
