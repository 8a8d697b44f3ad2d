// Stand-in for the PubScale offerwall SDK's MissingConfigException.
package com.pubscale.sdkone.offerwall.models.errors;

public class MissingConfigException extends Exception {
}
