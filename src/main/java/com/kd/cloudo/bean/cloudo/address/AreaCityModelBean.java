/*
 * One city, with the names of its areas as plain strings.
 */
package com.kd.cloudo.bean.cloudo.address;

import java.util.List;

public class AreaCityModelBean {

    private String City;
    private List<String> Areas;

    public String getCity() {
        return City;
    }

    public List<String> getAreas() {
        return Areas;
    }
}
