// Stand-in for SimMetrics' uk.ac.shef.wit.simmetrics MongeElkan (that library is not served): hands on to the served
// simmetrics-core's Monge-Elkan metric, tokenised on whitespace over its default inner metric.
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.simmetrics.StringMetric;
import org.simmetrics.metrics.StringMetrics;

public class MongeElkan extends AbstractStringMetric {
    private final StringMetric metric = StringMetrics.mongeElkan();

    @Override
    public float getSimilarity(String first, String second) {
        return metric.compare(first, second);
    }
}
