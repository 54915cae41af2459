package store.inventory;

import app.id.IdList;
import app.io.buffer.ArraySource;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.render.task.Action;
import app.render.task.Callback;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the product list written by storeProducts (a present flag, the count, then each product)
 * into the inventory.
 */
public class ProductListDeserializer extends Callback<byte[]> {
	public final InventoryManager inventory;
	public final Action callback;

	public ProductListDeserializer(InventoryManager inventory, Action callback) {
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onSuccess(byte[] data) {
		List<Purchase2> list = new ArrayList<Purchase2>();
		try {
			ControlAwareReader reader = new ControlAwareReader(DataInputSource.of(ArraySource.of(data)));
			if (reader.readBoolean()) {
				int count = reader.readInt();
				for (int i = 0; i < count; i++) {
					list.add(Purchase2.SERIALIZER.readValue(reader));
				}
			}
			reader.close();
		} catch (Exception e) {
			callback.onError(e);
			return;
		}
		synchronized (inventory.dataLock) {
			inventory.products = new IdList<Purchase2, Purchase2.PurchaseId>(list);
		}
		callback.onDone();
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
