/*
 * Callback that receives a tapped photo message's chat id and image path.
 */
package unnamed;

public abstract interface ImageSelectionListener
{

	public abstract void onImageSelected(Long sohbetId, String imagePath);
}
