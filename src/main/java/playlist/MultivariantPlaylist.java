/*
 * Holds variant URIs and copies itself keeping only the variants at the chosen positions, in their
 * original order.
 */
package playlist;

import java.util.ArrayList;
import java.util.List;

import manifest.FilterableManifest;

/** An HLS playlist that lists variant streams by URI. */
public final class MultivariantPlaylist implements FilterableManifest {
    public final List<String> variants;

    public MultivariantPlaylist(List<String> variants) {
        this.variants = variants;
    }

    @Override
    public MultivariantPlaylist copy(List indexes) {
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < variants.size(); i++) {
            // contains compares boxed Integers, so the indexes list must hold Integers. For
            // example, [2, 0] over [a, b, c] keeps [a, c].
            if (indexes.contains(i)) {
                kept.add(variants.get(i));
            }
        }
        return new MultivariantPlaylist(kept);
    }
}
