package seckillevent;

import java.io.Serializable;

/**
 * Resets the product of a seckill.
 */
public class ProductResetEvent implements Serializable {
}
