/*
 * Mutable shortcut item with an image address, a label and an institution number, all null until
 * set. Unlike several models here, getInstitution_image_url returns the stored value without
 * prefixing NetworkManager.mediaHost, so callers get exactly what was stored.
 */
package ab.net.model;

import java.io.Serializable;

public class ShortCutNode implements Serializable {

    private String institution_image_url;
    private String text;
    private String institution_no;

    public String getInstitution_image_url() {
        return institution_image_url;
    }

    public void setInstitution_image_url(String institution_image_url) {
        this.institution_image_url = institution_image_url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInstitution_no() {
        return institution_no;
    }

    public void setInstitution_no(String institution_no) {
        this.institution_no = institution_no;
    }
}
