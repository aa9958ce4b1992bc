/**
 * Base for loaded assets handed out by AssetLoader; TextureSet is the one kind of resource.
 */
public abstract class Resource
{
}
