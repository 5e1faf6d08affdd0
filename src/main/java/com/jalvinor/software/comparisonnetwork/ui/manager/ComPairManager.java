/*
 * Static helpers that read and reset selection state on lists of tag, port and range-parameter
 * entities used by a comparison filter. Selection is a per-entity check flag: the reset methods
 * clear it, while the getters scan it to produce ids, an English name or a port id. Two loaders
 * parse JSON strings into tag lists and append them to a list the caller owns. setSearchParams
 * joins ready-made text fragments into one search string.
 */
package com.jalvinor.software.comparisonnetwork.ui.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GangkouEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubRealEntity;

import java.util.ArrayList;
import java.util.List;

public class ComPairManager {


    /**
     * Unchecks every tag in place; an empty list does nothing and a null list throws
     * NullPointerException.
     */
    public static void setAllNoCheck(List<CompariTagEntity> comps) {
        for (int i = 0; i < comps.size(); i++) {
            comps.get(i).setCheck(false);
        }
    }

    public static void setAllGKNoCheck(List<GangkouEntity> gks) {
        for (int i = 0; i < gks.size(); i++) {
            gks.get(i).setChecked(false);
        }
    }

    /**
     * Copies only the two-flag, the price tags and the kinds from receive onto subCompairEntity;
     * every other field of the target keeps its value.
     */
    public static void setCopy(SubCompairEntity receive, SubCompairEntity subCompairEntity) {
        subCompairEntity.setTwoFlagMore(receive.isTwoFlagMore());
        subCompairEntity.setComps(receive.getComps());//价格属性
        subCompairEntity.setKinds(receive.getKinds());

    }

    /**
     * Blanks start and end of each range parameter but keeps its param name; a null list is
     * skipped.
     */
    public static void setClearParams(List<SubCompairEntity.ParamsBeanX.ParamsBean> params) {
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                params.get(i).setEnd("");
                params.get(i).setStart("");
            }
        }
    }

    /**
     * Puts the filter back to its initial state: all kinds and ports unchecked, default port label
     * "全部", both more-flags false and every range blank. getParams() must not be null here.
     */
    public static void resetDate(SubCompairEntity subCompairEntity) {
        setAllNoCheck(subCompairEntity.getKinds());
        setAllGKNoCheck(subCompairEntity.getGangkous());
        subCompairEntity.setDefalutGk("全部");
        subCompairEntity.setTwoFlagMore(false);
        setClearParams(subCompairEntity.getParams().getParams());
        subCompairEntity.setThreeFlagMore(false);

    }

    /**
     * Appends the ids of checked tags to the caller's list without clearing it first, so two calls
     * with the same list duplicate ids; getListType builds a new list instead.
     */
    public static void setListType(List<CompariTagEntity> subCompairEntity, List<Integer> listtype) {
        for (int i = 0; i < subCompairEntity.size(); i++) {
            if (subCompairEntity.get(i).isCheck())
                listtype.add(subCompairEntity.get(i).getId());

        }

    }

    public static List<Integer> getListType(List<CompariTagEntity> subCompairEntity) {
        List<Integer> listtype = new ArrayList<Integer>();
        for (int i = 0; i < subCompairEntity.size(); i++) {
            if (subCompairEntity.get(i).isCheck())
                listtype.add(subCompairEntity.get(i).getId());

        }
        return listtype;
    }


    /**
     * Scans the whole list without stopping, so when several tags are checked the English name of
     * the last one wins; null when none is checked.
     */
    public static String getPriceType(List<CompariTagEntity> comps) {
        String prictType = null;
        for (int i = 0; i < comps.size(); i++) {
            if (comps.get(i).isCheck()) {
                prictType = comps.get(i).getEnglishName();
            }
        }
        return prictType;
    }


    /**
     * Builds new request-side beans carrying the same start, end and param values, one per input
     * bean, in the same order.
     */
    public static List<SubRealEntity.ParamsBeanX.ParamsBean> CopyParams(List<SubCompairEntity.ParamsBeanX.ParamsBean> params) {
        List<SubRealEntity.ParamsBeanX.ParamsBean> paramsBeans = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            SubRealEntity.ParamsBeanX.ParamsBean pbean = new SubRealEntity.ParamsBeanX.ParamsBean();
            pbean.setEnd(params.get(i).getEnd());
            pbean.setStart(params.get(i).getStart());
            pbean.setParam(params.get(i).getParam());
            paramsBeans.add(pbean);
        }
        return paramsBeans;
    }

    /**
     * Same last-checked-wins scan as getPriceType, but returns the port id as text, e.g. id 12
     * gives "12"; null if no port is checked.
     */
    public static String getarrivedPort(List<GangkouEntity> gangkous) {
        String prictType = null;
        for (int i = 0; i < gangkous.size(); i++) {
            if (gangkous.get(i).isChecked()) {
                prictType = "" + gangkous.get(i).getId();
            }
        }
        return prictType;
    }

    /**
     * children is a JSON array whose elements carry their own children field, itself a JSON array
     * string. Only those second-level tags are appended to mData, each renamed "parent/child",
     * e.g. parent "A" with child "B" gives "A/B". The first-level tags are not added, and mData is
     * not cleared first.
     */
    public static void initDefaultDate(List<CompariTagEntity> mData, String children) {
        String data = children;
        List<CompariTagEntity> ldata = JSON.parseObject(data, new TypeReference<List<CompariTagEntity>>() {
        });
        for (int i = 0; i < ldata.size(); i++) {
            String data1 = ldata.get(i).getChildren();
            List<CompariTagEntity> l1data = JSON.parseObject(data1, new TypeReference<List<CompariTagEntity>>() {
            });
            for (int i1 = 0; i1 < l1data.size(); i1++) {
                CompariTagEntity compariTagEntity = l1data.get(i1);
                compariTagEntity.setName(ldata.get(i).getName() + "/" + compariTagEntity.getName());
                mData.add(compariTagEntity);
            }
        }
    }

    /**
     * Single-level variant: parses the JSON array and appends every tag unchanged.
     */
    public static void initDefaultHelfDate(List<CompariTagEntity> mData, String children) {
        List<CompariTagEntity> ldata = JSON.parseObject(children, new TypeReference<List<CompariTagEntity>>() {
        });
        mData.addAll(ldata);


    }

    /**
     * Concatenates the fragments and drops the last character of the result, e.g. ["a,", "b,"]
     * becomes "a,b"; an empty list leaves searparams untouched.
     */
    public static void setSearchParams(SubCompairEntity subCompairEntity, List<String> totalstr) {
        if (totalstr.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < totalstr.size(); i++) {
                buffer.append(totalstr.get(i));
            }
            String str = buffer.toString();
            subCompairEntity.setSearparams(str.substring(0, str.length() - 1));
        }

    }


}
