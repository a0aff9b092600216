// Stand-in for the Google Mobile Ads SDK's ad request data (minified v3.l2_2): carries nothing, as no ad is ever loaded.
package v3;

public final class l2_2 {
}
