// Stand-in for the Facebook Audience Network SDK (not served by any registry): only the members this app calls; no ad ever fills.
package com.facebook.ads;

public interface Ad {
}
