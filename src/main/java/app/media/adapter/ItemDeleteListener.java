/*
 * Passes each o event on by calling c() on the MediaInfo given at construction; the adapter
 * argument is not kept.
 */
package app.media.adapter;

import app.model.MediaInfo;
import app.model2.o;

public class ItemDeleteListener
		implements o.a_2 {

	public final MediaInfo target;


	public ItemDeleteListener(
			MessageAdapter adapter,
			MediaInfo target) {
		this.target = target;
	}


	@Override
	public void a(o event) {
		target.c();
	}
}
