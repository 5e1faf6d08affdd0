/*
 * Part of the stand-in for the Baidu search and location SDKs (com.baidu.mapapi, com.baidu.location),
 * which no registry here serves and whose answers come from Baidu's servers. This small gazetteer
 * is what the stand-in geocoder, suggestion search and location client answer from: a handful of
 * named places with their province, city, district, street and position (approximate, in degrees).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Gazetteer {

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final LatLng location;

        Place(String name, String province, String city, String district, String street,
              double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.location = new LatLng(latitude, longitude);
        }

        /** Province, city, district and street, e.g. "湖北省武汉市洪山区珞喻路". */
        public String formattedAddress() {
            return province + city + district + street;
        }

        /** The place as a search result; a new object each time, so callers may change it. */
        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.setAddress(district + street + name);
            info.setProvince(province);
            info.setCity(city);
            info.setArea(district);
            info.setLocation(location);
            return info;
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("光谷广场", "湖北省", "武汉市", "洪山区", "珞喻路", 30.5053, 114.3982),
            new Place("武汉站", "湖北省", "武汉市", "洪山区", "白云路", 30.6079, 114.4241),
            new Place("武汉大学", "湖北省", "武汉市", "武昌区", "八一路", 30.5360, 114.3650),
            new Place("黄鹤楼", "湖北省", "武汉市", "武昌区", "蛇山西山坡", 30.5447, 114.3021),
            new Place("武昌站", "湖北省", "武汉市", "武昌区", "中山路", 30.5286, 114.3163),
            new Place("江汉路步行街", "湖北省", "武汉市", "江汉区", "江汉路", 30.5800, 114.2900),
            new Place("汉口站", "湖北省", "武汉市", "江汉区", "发展大道", 30.6176, 114.2556),
            new Place("汉阳造文化创意产业园", "湖北省", "武汉市", "汉阳区", "龟北路", 30.5580, 114.2650),
            new Place("青山公园", "湖北省", "武汉市", "青山区", "和平大道", 30.6400, 114.3870),
            new Place("天河国际机场", "湖北省", "武汉市", "黄陂区", "机场大道", 30.7838, 114.2081),
            new Place("天安门", "北京市", "北京市", "东城区", "东长安街", 39.9087, 116.3975),
            new Place("外滩", "上海市", "上海市", "黄浦区", "中山东一路", 31.2400, 121.4900),
            new Place("广州塔", "广东省", "广州市", "海珠区", "阅江西路", 23.1066, 113.3245),
            new Place("橘子洲", "湖南省", "长沙市", "岳麓区", "橘子洲头", 28.1770, 112.9600),
            new Place("镇海炼化", "浙江省", "宁波市", "镇海区", "海天中路", 29.9500, 121.7100)));

    private Gazetteer() {
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000d;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1d, Math.sqrt(h)));
    }

    public static Place nearest(LatLng point) {
        return nearby(point).get(0);
    }

    /** The places of the nearest place's city, nearest first. */
    public static List<Place> nearby(final LatLng point) {
        List<Place> sorted = new ArrayList<>(PLACES);
        Collections.sort(sorted, (p, q) -> Double.compare(distance(point, p.location), distance(point, q.location)));
        String city = sorted.get(0).city;
        List<Place> result = new ArrayList<>();
        for (Place p : sorted) {
            if (p.city.equals(city)) {
                result.add(p);
            }
        }
        return result;
    }
}
