package source;

import extractor.SampleOutput;

/** Holds the samples of one track until they are read. */
public class SampleBuffer implements SampleOutput {
}
