/*
 * Serializable coupon type that declares no fields of its own.
 */
package ab.net.model;

import java.io.Serializable;

/**
 * 优惠券（UserDataNode.bonus 的元素）
 */
public class BonusNode implements Serializable {

    private static final long serialVersionUID = 1L;
}
