/*
 * Holds the filter and sort state of a product search and writes it into a SearchBean (params)
 * that callers read through getParams. Each selection is kept twice: a pending copy the user is
 * editing and a committed "Real" copy. The two-slot Integer arrays use index 0 for pending and
 * index 1 for committed. qureSumbit copies pending into committed and into params, resetChoice
 * copies committed back over pending, and clearAddConditions resets both after treeName has been
 * set. The category and type lists are parsed from JSON strings stored in SPUtils under Constants
 * keys, choosing the key by origanid.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.StringUtils;

public class BiJiaSearchManager {
    /**
     * These values match the origanid cases tested by literal elsewhere in this class, for example
     * 3 and 9 in initFenLiesAndLeixins.
     */
    public static final Integer YUANYOU = 1;
    public static final Integer CHENGPINGYOU = 2;
    public static final Integer HUAGONGPIN = 3;
    public static final Integer XINNENGYUAN = 4;
    public static final Integer ZHONGJIANCHANPING = 9;
    private String TwoLeveName;
    /**
     * 原油 成品油 化工品 中间产品 其他
     */
    private String OneLeveName;
    private String treeName;
    /**
     * Sort direction by sales: -1 means off. It is mutually exclusive with price, because setting
     * one resets the other to -1.
     */
    private int sale = -1;
    /**
     * 价格
     */
    private int price = -1;
    private CompariTagEntity compariTagEntity;
    /**
     * Committed counterpart of compariTagEntity, written by qureSumbit and read back by
     * resetChoice.
     */
    private CompariTagEntity compariTagEntityReal;
    /**
     * 当前选中的国内 国外
     */
    private int choiceAreaPosition = 0;
    /**
     * 当前选中的国家
     */
    private int choiceCountryPosition = 0;
    /**
     * Index into fenleiDatas of the selected first-level entry; -1 means nothing is selected.
     * initFenLiesAndLeixins marks this index as checked.
     */
    private int choiceFenleiIndex = -1;
    /**
     * 选中的具体类型
     */
    private int choiceLixinIndex = -1;
    /**
     * The Real fields hold the last submitted selection, so a cancelled edit can be rolled back
     * with resetChoice.
     */
    private int choiceFenleiIndexReal = -1;
    private int choiceLixinIndexReal = -1;
    private int isDingJIn = -1;
    private int isDingJInReal = -1;
    private String danbao;
    private String tihuodiString;
    private String tihuodiStringReal;
    private int defualYuanYouClassType = 0;
    private String heyueMonth;
    /**
     * Root category selector. 1 switches qureSumbit and getChoiceName to the two-class handling
     * (6/7), 2 selects the nested JSON layout in initFenLiesAndLeixins. clearAddConditions reloads
     * it from params' category id.
     */
    private Integer origanid = -1;
    private String danbaoRealName;
    private Integer[] tiHuoDi = {0, 0};
    private Integer[] tiHuoDiReal = {0, 0};
    /**
     * Slot 0 is the pending class id and slot 1 the committed one. resetChoice falls back to 6
     * when slot 0 is 0.
     */
    private Integer[] YuanYouFenlei = {0, 0};
    private Integer[] YuanYouJiaJiaWay = {0, 0};
    /**
     * isLast is pushed into params by qureSumbit and pulled back from params by resetChoice.
     * isLoastLeve is only written by setCategoryId.
     */
    private boolean isLast = false, isLoastLeve = false;
    private SearchBean params = new SearchBean();
    private List<CompariTagEntity> fenleiDatas = new ArrayList<>();
    private List<CompariTagEntity> leixindatas = new ArrayList<>();
    private List<CompariTagEntity> addressOils = new ArrayList<>();
    /**
     * Lazily filled cache of the Constants.YUANYOU list, loaded by getAllYuanyouDate.
     */
    List<CompariTagEntity> allYuanyouDatas;

    public Integer[] getYuanYouFenlei() {
        return YuanYouFenlei;
    }

    public void setYuanYouFenlei(Integer[] yuanYouFenlei) {
        YuanYouFenlei = yuanYouFenlei;
    }

    public Integer[] getYuanYouJiaJiaWay() {
        return YuanYouJiaJiaWay;
    }

    public void setYuanYouJiaJiaWay(Integer[] yuanYouJiaJiaWay) {
        YuanYouJiaJiaWay = yuanYouJiaJiaWay;
    }


    public int getIsDingJIn() {
        return isDingJIn;
    }

    public void setIsDingJIn(int isDingJIn) {
        this.isDingJIn = isDingJIn;
    }

    public int getIsDingJInReal() {
        return isDingJInReal;
    }

    public void setIsDingJInReal(int isDingJInReal) {
        this.isDingJInReal = isDingJInReal;
    }

    public String getTihuodiString() {
        return tihuodiString;
    }

    public void setTihuodiString(String tihuodiString) {
        this.tihuodiString = tihuodiString;
    }

    public String getTihuodiStringReal() {
        return tihuodiStringReal;
    }

    public void setTihuodiStringReal(String tihuodiStringReal) {
        // Updates the single store province entry in params before recording the string, so params
        // and the committed field stay in step.
        setStorePorvince(tihuodiStringReal);
        this.tihuodiStringReal = tihuodiStringReal;
    }

    public Integer[] getTiHuoDi() {
        return tiHuoDi;
    }

    public void setTiHuoDi(Integer[] tiHuoDi) {
        this.tiHuoDi = tiHuoDi;
    }

    public Integer[] getTiHuoDiReal() {
        return tiHuoDiReal;
    }

    public void setTiHuoDiReal(Integer[] tiHuoDiReal) {
        this.tiHuoDiReal = tiHuoDiReal;
    }

    /**
     * 设置分类TreeId
     *
     * @param categoryId
     */
    public void setCategoryId(Integer categoryId, boolean isLoastLeve) {
        params.setCategoryId(categoryId);
        this.isLoastLeve = isLoastLeve;
    }

    public Integer getOriganid() {
        return origanid;
    }

    public void setOriganid(Integer origanid) {
        this.origanid = origanid;
    }

    public String getDanbao() {
        return danbao;
    }

    public void setDanbao(String danbao) {
        this.danbao = danbao;
    }

    public String getHeyueMonth() {
        return heyueMonth;
    }

    public void setHeyueMonth(String heyueMonth) {
        this.heyueMonth = heyueMonth;
    }

    public int getChoiceFenleiIndex() {
        return choiceFenleiIndex;
    }

    public void setChoiceFenleiIndex(int choiceFenleiIndex) {
        this.choiceFenleiIndex = choiceFenleiIndex;
    }

    public int getChoiceLixinIndex() {
        return choiceLixinIndex;
    }

    public void setChoiceLixinIndex(int choiceLixinIndex) {
        this.choiceLixinIndex = choiceLixinIndex;
    }

    public String getDanbaoRealName() {
        return danbaoRealName;
    }

    public void setDanbaoRealName(String danbaoRealName) {
        this.danbaoRealName = danbaoRealName;
    }

    public int getChoiceFenleiIndexReal() {
        return choiceFenleiIndexReal;
    }

    public void setChoiceFenleiIndexReal(int choiceFenleiIndexReal) {
        this.choiceFenleiIndexReal = choiceFenleiIndexReal;
    }

    public int getChoiceLixinIndexReal() {
        return choiceLixinIndexReal;
    }

    public void setChoiceLixinIndexReal(int choiceLixinIndexReal) {
        this.choiceLixinIndexReal = choiceLixinIndexReal;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Commits every pending choice and applies it to params. For origanid 1 with no tag entity
     * selected, the category id becomes the pending class, for example 6, and the level names are
     * cleared. The type is then set to "6" as a string. Product name is cleared and the store
     * province is rewritten from the pending string.
     */
    public void qureSumbit() {
        this.choiceLixinIndexReal = choiceLixinIndex;
        this.choiceFenleiIndexReal = choiceFenleiIndex;
        this.isDingJInReal = isDingJIn;
        this.danbaoRealName = danbao;
        this.tiHuoDiReal = tiHuoDi;
        YuanYouFenlei[1] = YuanYouFenlei[0];
        YuanYouJiaJiaWay[1] = YuanYouJiaJiaWay[0];
        this.compariTagEntityReal = compariTagEntity;
        if (compariTagEntity == null && origanid == 1) {
            params.setCategoryId(YuanYouFenlei[0]);
        }
        if (compariTagEntityReal == null && origanid == 1) {
            this.OneLeveName = null;
            this.TwoLeveName = null;
        }
        if (origanid == 1) {
            this.params.setType(YuanYouFenlei[0] + "");
        }
        params.setProductName(null);
        this.params.setLast(isLast);
        setTihuodiStringReal(tihuodiString);
    }

    /**
     * Discards pending edits by restoring each pending field from its committed counterpart.
     * isLast is taken from params because qureSumbit stored it only there. If the restored class
     * id is 0, for example after clearAddConditions, it defaults to 6.
     */
    public void resetChoice() {
        this.choiceFenleiIndex = this.choiceFenleiIndexReal;
        this.choiceLixinIndex = this.choiceLixinIndexReal;
        this.isDingJIn = isDingJInReal;
        this.danbao = danbaoRealName;
        this.tiHuoDi = tiHuoDiReal;
        this.tihuodiString = tihuodiStringReal;
        YuanYouJiaJiaWay[0] = YuanYouJiaJiaWay[1];
        YuanYouFenlei[0] = YuanYouFenlei[1];
        this.compariTagEntity = compariTagEntityReal;
        this.isLast = params.isLast();
        if (YuanYouFenlei == null || YuanYouFenlei[0] == 0) {

            YuanYouFenlei[0] = 6;
        }
    }

    public String getTreeName() {
        return treeName;
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }

    /**
     * 销量排序  -1 不排序  0 降序  其他 升序
     */
    public int getSale() {
        return sale;
    }

    /**
     * Clears any price sort, then sets the sort fields. For example, setSale(0) gives sortRule
     * "desc" and commonSortName "sales", while -1 blanks both.
     */
    public void setSale(int sale) {
        this.sale = sale;
        this.price = -1;
        if (sale == -1) {
            params.setSortRule("");
            params.setCommonSortName("");
        } else {
            params.setSortRule(sale == 0 ? "desc" : "asc");
            params.setCommonSortName("sales");
        }

    }


    /**
     * 价格排序  -1 不排序  0 降序  其他 升序
     */
    public int getPrice() {
        return price;
    }

    /**
     * Mirror of setSale. For example, setPrice(3) gives sortRule "asc", commonSortName "price" and
     * sale -1, because any value other than 0 or -1 means ascending.
     */
    public void setPrice(int price) {
        this.price = price;
        this.sale = -1;
        if (price == -1) {
            params.setSortRule("");
            params.setCommonSortName("");
        } else {
            params.setSortRule(price == 0 ? "desc" : "asc");
            params.setCommonSortName("price");
        }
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

    public CompariTagEntity getCompariTagEntityReal() {
        return compariTagEntityReal;
    }

    public void setCompariTagEntityReal(CompariTagEntity compariTagEntityReal) {
        this.compariTagEntityReal = compariTagEntityReal;
    }

    public CompariTagEntity getCompariTagEntity() {
        return compariTagEntity;
    }

    /**
     * A null entity also resets the area and country positions to -1, so no stale position
     * outlives the deselection.
     */
    public void setCompariTagEntity(CompariTagEntity compariTagEntity) {
        if (compariTagEntity == null) {
            choiceAreaPosition = -1;
            choiceCountryPosition = -1;
        }
        this.compariTagEntity = compariTagEntity;
    }

    /**
     * Returns clones of only the entries whose country equals area, so callers can change check
     * state without touching addressOils. Returns an empty list when nothing matches.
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

    /**
     * The province list holds at most one entry: it is always cleared first, and an empty or null
     * name leaves it empty.
     */
    public void setStorePorvince(String porvince) {
        params.getStoreProvinceCitys().clear();
        if (!TextUtils.isEmpty(porvince)) {
            params.getStoreProvinceCitys().add(porvince);
        }
    }

    /**
     * Appends rather than replaces, so repeated calls build up several port ids until
     * clearAddConditions nulls the list.
     */
    public void setArrivedport(int arrivedPortId) {
        params.getArrivedPortIds().add(arrivedPortId);

    }


    public List<CompariTagEntity> getAllAddressOils() {
        return addressOils;
    }

    public void setAddressOils(List<CompariTagEntity> addressOils) {
        this.addressOils = addressOils;
    }

    public List<CompariTagEntity> getAddressOils() {
        return addressOils;
    }

    public void setParams(SearchBean paramsBean) {

        this.params = paramsBean;
    }

    public SearchBean getParams() {
        return params;
    }

    /**
     * Nulls both lists after clearing them, so later readers must handle null until
     * initFenLiesAndLeixins or the setters create new lists.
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
     * Full reset of every filter, pending and committed alike. The category id comes from treeName
     * through StringUtils.gettreeid and must be set before origanid is read back from params. This
     * is why treeName has to be assigned first.
     */
    public void clearAddConditions() {
        if (addressOils != null) {
            addressOils.clear();
        }
        if (leixindatas != null) {
            leixindatas.clear();
        }
        if (fenleiDatas != null) {
            fenleiDatas.clear();
        }
        params.setCategoryId(StringUtils.gettreeid(treeName));
        params.setDepositPercentageEnd(null);
        params.setDepositPercentageStart(null);
        params.setPercentageStart(null);
        params.setPercentageEnd(null);
        params.setCommonSortName(null);
        params.setPriceType(null);
        params.setProductName("");
        params.setSortRule(null);
        params.setType(null);
        isLast = false;
        params.setLast(false);
        OneLeveName = null;
        TwoLeveName = null;
        params.setArrivedPortIds(null);
        origanid = params.getCategoryId();
        setCompariTagEntity(null);
        setCompariTagEntityReal(null);
        choiceAreaPosition = -1;
        choiceCountryPosition = -1;
        choiceFenleiIndex = -1;
        choiceLixinIndex = -1;
        choiceLixinIndexReal = -1;
        choiceFenleiIndexReal = -1;
        tiHuoDi = new Integer[]{0, 0};
        tiHuoDiReal = new Integer[]{0, 0};
        YuanYouFenlei = new Integer[]{0, 0};
        YuanYouJiaJiaWay = new Integer[]{0, 0};
        isDingJInReal = -1;
        isDingJIn = -1;
        tihuodiStringReal = null;
        tihuodiString = null;
        setStorePorvince(null);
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

    /**
     * Rebuilds both lists from SPUtils JSON for the current origanid and re-marks the stored
     * selections as checked, filling OneLeveName and TwoLeveName. For origanid 2 the second level
     * is flattened from grandchildren whose names get their parent's name prefixed. For example,
     * parent "A" with children "x" and "y" yields "Ax" and "Ay".
     */
    public void initFenLiesAndLeixins() {
        fenleiDatas = new ArrayList<>();
        leixindatas = new ArrayList<>();
        if (getOriganid() == 2) {
            fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.CHENGPING), new TypeReference<List<CompariTagEntity>>() {
            });
            if (choiceFenleiIndex != -1) {
                fenleiDatas.get(choiceFenleiIndex).setCheck(true);
                setOneLeveName(fenleiDatas.get(choiceFenleiIndex).getName());
                if (choiceFenleiIndex != -1 && fenleiDatas.size() >= choiceFenleiIndex) {
                    List<CompariTagEntity> ccbs = JSON.parseArray(fenleiDatas.get(choiceFenleiIndex).getChildren(), CompariTagEntity.class);
                    for (int i = 0; i < ccbs.size(); i++) {
                        CompariTagEntity ccbean = ccbs.get(i);
                        List<CompariTagEntity> cccbs = JSON.parseArray(ccbean.getChildren(), CompariTagEntity.class);
                        for (CompariTagEntity cccb : cccbs) {
                            cccb.setName(ccbean.getName() + cccb.getName());
                        }
                        leixindatas.addAll(cccbs);
                    }
                    if (choiceLixinIndex != -1) {
                        leixindatas.get(choiceLixinIndex).setCheck(true);
                        setTwoLeveName(leixindatas.get(choiceLixinIndex).getName());
                    }
                }
            }
        } else {
            // Origanid values without a case, such as 1, leave fenleiDatas as the empty list
            // created above.
            switch (getOriganid()) {
                case 3:
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.HUAGONGPIN), new TypeReference<List<CompariTagEntity>>() {
                    });
                    break;
                case 4:
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.YEHUAQI), new TypeReference<List<CompariTagEntity>>() {
                    });
                    break;
                case 5:
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.WUZISHEBEI), new TypeReference<List<CompariTagEntity>>() {
                    });
                    break;
                case 9:
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.ZHONGJIANCHANGPING), new TypeReference<List<CompariTagEntity>>() {
                    });
                    break;
                default:
                    break;
            }
            // Parsing and index errors in this branch are caught and passed to
            // ExceptionUtil.handle instead of propagating. The origanid 2 branch above has no such
            // guard.
            try {
                if (choiceFenleiIndex != -1 && fenleiDatas.size() >= choiceFenleiIndex) {
                    fenleiDatas.get(choiceFenleiIndex).setCheck(true);
                    setOneLeveName(fenleiDatas.get(choiceFenleiIndex).getName());
                    List<CompariTagEntity> ccbs = JSON.parseArray(fenleiDatas.get(choiceFenleiIndex).getChildren(), CompariTagEntity.class);
                    // Here the children are added as-is, one level deep, with no name prefixing.
                    leixindatas.addAll(ccbs);
                    if (choiceLixinIndex != -1) {
                        leixindatas.get(choiceLixinIndex).setCheck(true);
                        setTwoLeveName(leixindatas.get(choiceLixinIndex).getName());
                    }
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }


        }
    }

    /**
     * With no first-level name and origanid 1, the label follows the category id: 6 gives "国内现货 "
     * with a trailing space, and anything else gives "国际贸易". Otherwise it is OneLeveName, plus
     * TwoLeveName when that is non-empty.
     */
    public String getChoiceName() {
        return StringUtils.isEmpty(getOneLeveName()) && origanid == 1 ? getParams().getCategoryId() == 6 ? "国内现货 " : "国际贸易" : StringUtils.isEmpty(getTwoLeveName()) ? getOneLeveName() : getOneLeveName() + getTwoLeveName();
    }

    /**
     * Builds the two fixed class entries with ids "6" and "7", checking the one equal to
     * YuanYouClassType. Any other value leaves both unchecked.
     */
    public List<CompariTagEntity> getYuanYouClass(int YuanYouClassType) {
        List<CompariTagEntity> yuanyouclass = new ArrayList<>();
        yuanyouclass.add(new CompariTagEntity("国内现货", "6", YuanYouClassType == 6));
        yuanyouclass.add(new CompariTagEntity("国际贸易", "7", YuanYouClassType == 7));

        return yuanyouclass;

    }

    /**
     * Type 6 reads the children JSON of entry 0 of the cached list, and any other type reads entry
     * 1. Fewer than two cached entries, or an empty children string, yields an empty list.
     */
    public List<CompariTagEntity> getYuanyouDates(int YuanYouClassType) {
        List<CompariTagEntity> mData = new ArrayList<>();
        String subCategory = null;
        if (getAllYuanyouDate() != null && getAllYuanyouDate().size() >= 2) {
            if (YuanYouClassType == 6) {
                subCategory = getAllYuanyouDate().get(0).getChildren();
            } else {
                subCategory = getAllYuanyouDate().get(1).getChildren();
            }
        }
        if (MySutls.isNotEmpty(subCategory, true)) {
            List<CompariTagEntity> youpinKinds = JSON.parseObject(subCategory, new TypeReference<List<CompariTagEntity>>() {
            });
            if (youpinKinds != null && youpinKinds.size() > 0) {
                mData.addAll(youpinKinds);
            }
        }
        return mData;
    }

    /**
     * Reloads from SPUtils whenever the cache is null or empty, so a missing stored value is
     * retried on each call.
     */
    private List<CompariTagEntity> getAllYuanyouDate() {
        if (allYuanyouDatas == null || allYuanyouDatas.size() == 0) {
            allYuanyouDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.YUANYOU), new TypeReference<List<CompariTagEntity>>() {
            });
        }
        return allYuanyouDatas;
    }

    /**
     * 原油计价方式  6 国内现货   其他 国际贸易
     *
     * @param YuanYouClassType
     * @return
     */
    public List<CompariTagEntity> getYuanYouTypes(int YuanYouClassType) {
        // Builds fresh entries on every call. Type 6 yields three options in the order fixed, BRT,
        // WTI, and other types yield BRT then WTI; list position depends on this order.
        List<CompariTagEntity> mData = new ArrayList<>();
        if (YuanYouClassType == 6) {
            CompariTagEntity cT1 = new CompariTagEntity();
            cT1.setName("BRT");
            cT1.setEnglishName("brent");
            CompariTagEntity cT2 = new CompariTagEntity();
            cT2.setName("固定价");
            cT2.setCheck(false);
            cT2.setEnglishName("fixed");
            CompariTagEntity cT3 = new CompariTagEntity();
            cT3.setName("WTI");
            cT3.setEnglishName("wti");
            mData.add(cT2);
            mData.add(cT1);
            mData.add(cT3);
        } else {
            CompariTagEntity cT1 = new CompariTagEntity();
            cT1.setName("BRT");
            cT1.setEnglishName("brent");
            cT1.setCheck(false);
            CompariTagEntity cT2 = new CompariTagEntity();
            cT2.setName("WTI");
            cT2.setEnglishName("wti");
            mData.add(cT1);
            mData.add(cT2);
        }

        return mData;
    }

}
