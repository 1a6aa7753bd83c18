// Stand-in for SimMetrics' uk.ac.shef.wit.simmetrics AbstractStringMetric (that library is not served): the base of
// a metric that scores how alike two strings are, from 0 (nothing alike) to 1 (the same).
package uk.ac.shef.wit.simmetrics.similaritymetrics;

public abstract class AbstractStringMetric {
    public abstract float getSimilarity(String first, String second);
}
