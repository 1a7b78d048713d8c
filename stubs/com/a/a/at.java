// Stand-in for the image loader's target type: a Picasso 2.5.2 Target.
package com.a.a;

public interface at extends com.squareup.picasso.Target {
}
