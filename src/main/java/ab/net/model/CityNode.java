/*
 * Tree node for area data: the area_* fields and coordinates describe one area, childs holds
 * nested nodes, and two flags record selection state. A second group (name, code and icon_id) has
 * setters that return this, so they chain, e.g. new
 * CityNode().setName(n).setCode(c).setIcon_id(3). The area setters return void and cannot be
 * chained.
 */
package ab.net.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CityNode implements Serializable {

    private String area_cno = "";
    private String area_level = "";
    private String area_pno = "";
    private String area_name = "";
    /**
     * Coordinates are kept as text, so callers must parse them before any arithmetic; an unset
     * value is the empty string, not zero.
     */
    private String longitude_x = "";//经度
    private String latitude_y = "";//纬度

    /**
     * No initializer, so getChilds returns null for a node that was never given a list; check
     * before iterating.
     */
    private ArrayList<CityNode> childs;

    /**
     * Both flags start false and change only through their setters; nothing here links them to
     * each other or to childs.
     */
    private boolean changed = false;
    private boolean checked = false;

    private String name = "";
    private String code = "";
    /**
     * Starts at -1 until setIcon_id is called.
     */
    private int icon_id = -1;

    public int getIcon_id() {
        return icon_id;
    }

    public CityNode setIcon_id(int icon_id) {
        this.icon_id = icon_id;
        return this;
    }

    public String getName() {
        return name;
    }

    public CityNode setName(String name) {
        this.name = name;
        return this;
    }

    public String getCode() {
        return code;
    }

    public CityNode setCode(String code) {
        this.code = code;
        return this;
    }

    public String getArea_cno() {
        return area_cno;
    }

    public void setArea_cno(String area_cno) {
        this.area_cno = area_cno;
    }

    public String getArea_pno() {
        return area_pno;
    }

    public void setArea_pno(String area_pno) {
        this.area_pno = area_pno;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getLongitude_x() {
        return longitude_x;
    }

    public void setLongitude_x(String longitude_x) {
        this.longitude_x = longitude_x;
    }

    public String getLatitude_y() {
        return latitude_y;
    }

    public void setLatitude_y(String latitude_y) {
        this.latitude_y = latitude_y;
    }

    public ArrayList<CityNode> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<CityNode> childs) {
        this.childs = childs;
    }

    public String getArea_level() {
        return area_level;
    }

    public void setArea_level(String area_level) {
        this.area_level = area_level;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
