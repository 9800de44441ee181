/*
 * Empty serializable base that request types such as UserCheckLoginReq extend.
 */
package ab.net.request;

import java.io.Serializable;

public class BaseReq implements Serializable {

}
