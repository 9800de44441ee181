package ab.net.model;

import java.io.Serializable;

/**
 * 机构-家首页
 * 
 * 
 */
public class InstitutionHomeNode implements Serializable {

}
