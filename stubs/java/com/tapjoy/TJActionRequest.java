// Stand-in for the Tapjoy SDK's purchase or reward request from shown content.
package com.tapjoy;

public interface TJActionRequest {
}
