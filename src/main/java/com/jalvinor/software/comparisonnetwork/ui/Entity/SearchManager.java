/*
 * Holds the state of a category search screen: the chosen first-level and second-level indexes,
 * the sort direction, the region choice, and a SearchCategoryParamsBean that the setters keep in
 * step. reasetDate clears the cached lists and selections and derives the category ids from
 * treeName, so treeName has to be set before it runs, as joinInToSearch does.
 * initFenLiesAndLeixins then parses the cached category JSON for the current tree id, marks the
 * chosen entries as checked, and fills the two level names that getChoiceName joins. Sale sorting
 * and price sorting exclude each other: setting one resets the other to -1 and rewrites the shared
 * sort fields.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.constant.Constants;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.StringUtils;

public class SearchManager {
    /**
     * initFenLiesAndLeixins replaces both lists, and clearTeampData sets both to null, so these
     * getters can return null until the lists are rebuilt.
     */
    private List<CompariTagEntity> fenleiDatas = new ArrayList<>() ;                          //分类数据
    private List<CompariTagEntity> leixindatas= new ArrayList<>() ;                          //类型数据
    private SearchCategoryParamsBean params=new SearchCategoryParamsBean();
    private CompariTagEntity compariTagEntity;
    public int getChoiceFenleiIndex() {
        return choiceFenleiIndex;
    }

    public void setChoiceFenleiIndex(int choiceFenleiIndex) {
        this.choiceFenleiIndex = choiceFenleiIndex;
    }

    public int getChoiceLixins() {
        return choiceLixins;
    }

    public void setChoiceLixins(int choiceLixins) {
        this.choiceLixins = choiceLixins;
    }

    /**
     * -1 means nothing is chosen; any other value is used as an index into fenleiDatas or
     * leixindatas without a bounds check.
     */
    private int choiceFenleiIndex=-1;
    private int choiceLixins=-1;

    /**
     * -1 means this sort is off, 0 means descending, and any other value means ascending.
     */
    private int sale =-1 ;
    private int price = -1;
    private String OneLeveName,TwoLeveName;
    public int getSale() {
        return sale;
    }

    /**
     * For example, setSale(0) gives sortRule "desc" and commonSortName "sales" and sets price to
     * -1; setSale(-1) clears both fields.
     */
    public void setSale(int sale) {
        this.sale = sale;
        price=-1;
        if (sale==-1){
            params.setSortRule("");
            params.setCommonSortName("");
        }else{
            params.setSortRule(sale==0?"desc":"asc");
            params.setCommonSortName("sales");
        }

    }

    private String treeName;

    public String getTreeName() {
        return treeName;
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }


    /**
     * Builds a fresh manager from a BiJiaSearchManager. treeName is copied before reasetDate
     * because reasetDate derives the category ids from it. When a deposit start is present, it and
     * the end are copied into both percentage pairs; otherwise both pairs are blanked. The final
     * categoryId copy replaces the value that reasetDate derived, while categoryTreeId keeps the
     * derived one.
     */
    public static SearchManager joinInToSearch(BiJiaSearchManager searchManager){
        SearchManager sa=new SearchManager();
        sa.setTreeName(searchManager.getTreeName());
        sa.reasetDate();
        if (!TextUtils.isEmpty(searchManager.getParams().getDepositPercentageStart())){
            sa.getParams().setPercentageStart(searchManager.getParams().getDepositPercentageStart());
            sa.getParams().setPercentageEnd(searchManager.getParams().getDepositPercentageEnd());

            sa.getParams().setDepositPercentageStart(searchManager.getParams().getDepositPercentageStart());
            sa.getParams().setDepositPercentageEnd(searchManager.getParams().getDepositPercentageEnd());
            sa.getParams().setDepositPercentage("nothing");
        }else{
            sa.getParams().setDepositPercentageStart("");
            sa.getParams().setDepositPercentageEnd("");
            sa.getParams().setPercentageStart("");
            sa.getParams().setPercentageEnd("");
            sa.getParams().setDepositPercentage("have");
        }

        sa.getParams().setAddress(searchManager.getParams().getAddress());
        sa.getParams().setAddress(searchManager.getParams().getAddress());
        sa.getParams().setLatitude(Double.valueOf(searchManager.getParams().getLatitude()));
        sa.getParams().setLongitude(Double.valueOf(searchManager.getParams().getLongitude()));
        sa.getParams().setProvince(searchManager.getParams().getProvince());
        sa.getParams().setCity(searchManager.getParams().getCity());
        sa.getParams().setCategoryId(searchManager.getParams().getCategoryId());
        return  sa;
    }

    public int getPrice() {
        return price;
    }

    /**
     * This mirrors setSale with the sort name "price": for example, setPrice(1) gives "asc" and
     * "price" and sets sale back to -1.
     */
    public void setPrice(int price) {
        this.price = price;
        sale=-1;
        if (price==-1){
            params.setSortRule("");
            params.setCommonSortName("");
        }else{
            params.setSortRule(price==0?"desc":"asc");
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

    public CompariTagEntity getCompariTagEntity() {
        return compariTagEntity;
    }

    /**
     * Passing null clears the area and country positions to -1; a non-null entity leaves them as
     * they are.
     */
    public void setCompariTagEntity(CompariTagEntity compariTagEntity) {
        if(compariTagEntity==null){
            choiceAreaPosition=-1;
            choiceCountryPosition=-1;
        }
        this.compariTagEntity = compariTagEntity;
    }

    /**
     * equals is called on each entry's country, so area may be null but every entry's country must
     * be non-null. The method adds the result of clone() for each match rather than the cached
     * entry.
     */
    public List<CompariTagEntity> getAllAddressOils(String area){
        List<CompariTagEntity> cets=new ArrayList<>();
        for (CompariTagEntity cec:addressOils){
            if(cec.getCountry().equals(area)){
                cets.add(cec.clone());
            }
        }
        return cets;
    }

    /**
     * The list is cleared before the add, so it only ever holds the latest province.
     */
    public void setStorePorvince(String porvince) {
        params.getStoreProvinceCitys().clear();
        params.getStoreProvinceCitys().add(porvince);
    }
    /**
     * This appends without clearing or checking, so calling it twice with the same id stores that
     * id twice, and nothing in this class empties the list.
     */
    public void setArrivedport(int portId) {
        params.getArrivedPortIds().add(portId);
    }

    public   List<CompariTagEntity> getAllAddressOils() {
        return addressOils;
    }

    private List<CompariTagEntity> addressOils=new ArrayList<>();
    /**
     * Only the reference is stored, so reasetDate's clear() also empties the list the caller
     * passed in.
     */
    public void setAddressOils( List<CompariTagEntity> addressOils) {
        this.addressOils=addressOils;
    }

    public  List<CompariTagEntity> getAddressOils() {
        return addressOils;
    }

    public void setParams(SearchCategoryParamsBean params) {
        this.params = params;
    }

    public SearchCategoryParamsBean getParams() {
        return params;
    }



    /**
     * These start at 0, but reasetDate and setCompariTagEntity(null) set them to -1, so a new
     * manager reports 0 until it is first reset.
     */
    private int choiceAreaPosition=0;
    private int choiceCountryPosition=0;

    /**
     * After this call fenleiDatas and leixindatas are null; reasetDate's null checks skip them,
     * and only initFenLiesAndLeixins assigns new lists.
     */
    public void clearTeampData(){
        if(fenleiDatas!=null){
            fenleiDatas.clear();fenleiDatas=null;
        }
        if(leixindatas!=null){
            leixindatas.clear();leixindatas=null;
        }
    }
    /**
     * Clears the cached lists, sets both category ids from treeName, sets typeId to 0, and sets
     * every choice index to -1; a later initFenLiesAndLeixins with no new choice therefore marks
     * nothing as checked.
     */
    public void reasetDate(){
        if(addressOils!=null){
            addressOils.clear();
        }
        if(leixindatas!=null){
            leixindatas.clear();
        }
        if(fenleiDatas!=null){
            fenleiDatas.clear();
        }
        getParams().setCategoryTreeId(StringUtils.gettreeid(treeName));
        getParams().setCategoryId(StringUtils.gettreeid(treeName));
        getParams().setTypeId(0);
        setCompariTagEntity(null);
        choiceAreaPosition=-1;
        choiceCountryPosition=-1;
        choiceFenleiIndex=-1;
        choiceLixins=-1;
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
     * Both lists are first allocated as empty, then fenleiDatas is replaced by JSON read through
     * SPUtils for the current tree id. The second level is built only from the entry at
     * choiceFenleiIndex, and the check flags and level names are set only for indexes other than
     * -1.
     */
    public void initFenLiesAndLeixins(){
        fenleiDatas = new ArrayList<>() ;                          //分类数据
        leixindatas= new ArrayList<>() ;                          //类型数据
        if(getParams().getCategoryTreeId()==2){
            //橡塑 成品
            fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.CHENGPING),new TypeReference<List<CompariTagEntity>>(){});
            if(choiceFenleiIndex!=-1){
                fenleiDatas.get(choiceFenleiIndex).setCheck(true);
                getParams().setTypeId(fenleiDatas.get(choiceFenleiIndex).getId());
                setOneLeveName(fenleiDatas.get(choiceFenleiIndex).getName());
                //解析这个数据 然后 就可以添加到列表中了
                if(fenleiDatas.size()>=0){
                    // For tree 2 the second level is flattened from grandchildren, and each name
                    // is prefixed with its parent's name: a child "A" with children "x" and "y"
                    // gives "Ax" and "Ay". choiceLixins indexes this flattened list.
                    List<CompariTagEntity> ccbs =  JSON.parseArray(fenleiDatas.get(choiceFenleiIndex).getChildren(), CompariTagEntity.class);
                    for(int i=0;i<ccbs.size();i++){
                        CompariTagEntity ccbean = ccbs.get(i);
                        List<CompariTagEntity> cccbs =  JSON.parseArray(ccbean.getChildren(), CompariTagEntity.class);
                        for(CompariTagEntity cccb:cccbs){
                            cccb.setName(ccbean.getName()+cccb.getName());
                        }
                        leixindatas.addAll(cccbs);
                    }
                    if(choiceLixins!=-1){
                        leixindatas.get(choiceLixins).setCheck(true);
                        setTwoLeveName(leixindatas.get(choiceLixins).getName());
                    }

                }
            }
        }else{
            //其他四种 和橡塑数据格式 不 一样 先就写的一个大类 同一个格式的两个大家qu需要添加分类的时候 将另一个也加进来 选择的时候 需要一个偏差值
            int choiceid=getParams().getCategoryTreeId();

            // For any tree id other than these four, fenleiDatas stays the empty list allocated
            // above.
            switch (choiceid){
                case 4:
                    //液化气
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.YEHUAQI),new TypeReference<List<CompariTagEntity>>(){});
                    break;
                case 9:
                    //中间产品
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.ZHONGJIANCHANGPING),new TypeReference<List<CompariTagEntity>>(){});
                    break;
                case 3:
                    //化工品
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.HUAGONGPIN),new TypeReference<List<CompariTagEntity>>(){});
                    break;
                case 5:
                    //物资设备
                    fenleiDatas = JSON.parseObject(SPUtils.getInstance().getString(Constants.WUZISHEBEI),new TypeReference<List<CompariTagEntity>>(){});
                    break;
            }
            if(choiceFenleiIndex!=-1){
                fenleiDatas.get(choiceFenleiIndex).setCheck(true);
                setOneLeveName(fenleiDatas.get(choiceFenleiIndex).getName());
                //解析这个数据 然后 就可以添加到列表中了
                if(fenleiDatas.size()>=0){
                    // Here the children themselves form the second level, without renaming, and
                    // typeId is not changed.
                    List<CompariTagEntity> ccbs =  JSON.parseArray(fenleiDatas.get(choiceFenleiIndex).getChildren(), CompariTagEntity.class);
                    leixindatas.addAll(ccbs);
                    if(choiceLixins!=-1){
                        leixindatas.get(choiceLixins).setCheck(true);
                        setTwoLeveName(leixindatas.get(choiceLixins).getName());
                    }

                }
            }
        }
    }



    /**
     * Neither of these is touched by reasetDate or clearTeampData.
     */
    private String danbao,heyueMonth;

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
    /**
     * The second level is added only while one is chosen, so a reset or a missing name leaves
     * just the first level.
     */
    public String getChoiceName(){
        if (choiceLixins == -1 || getTwoLeveName() == null) {
            return getOneLeveName();
        }
        return getOneLeveName()+getTwoLeveName();
    }
}
