// Stand-in for the PubScale offerwall SDK's InitError.
package com.pubscale.sdkone.offerwall.models.errors;

public class InitError {
}
