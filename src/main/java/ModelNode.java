/*
 * Wraps a model loaded from an M3G file as a drawable scene node. render with a camera computes
 * the node's view transform and queues the node on its layer; the argument-free render later draws
 * the model's Group with that transform, its translation removed. Copies share one root Group, and
 * setTexture walks it to swap textures and apply one static compositing mode with depth testing
 * and depth writes off.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;

public final class ModelNode extends Drawable
{
  public ModelNode(String path)
  {
    loadModel(path);
    renderMode = 0;
    // Made once, by the first model loaded from a file, and shared by every appearance that
    // setTexture touches.
    if(depthCompositingMode == null)
    {
      depthCompositingMode = new CompositingMode();
      depthCompositingMode.setDepthTestEnable(false);
      depthCompositingMode.setDepthWriteEnable(false);
    }
  }

  public ModelNode(ModelNode modelNode)
  {
    renderMode = 0;
    // The copy shares the source's root, so setTexture on either one changes what both draw.
    root = modelNode.root;
    layer = modelNode.layer;
    visible = modelNode.visible;
  }

  private void loadModel(String path)
  {
    try
    {
      // The first Group among the loaded root objects becomes the model; if there is none, root
      // stays unset, and a failed load sets it to null.
      Object3D objects[] = Loader.load(path + ".m3g");
      for(int i = 0; i < objects.length; i++)
        if(objects[i] instanceof Group)
        {
          root = (Node)objects[i];
          break;
        }

    } catch(Exception e)
    {
      root = null;
    }
  }

  public final void render()
  {
    // sharedMatrix is static, and every ModelNode reuses it as scratch.
    viewTransform.getMatrix(sharedMatrix);
    // Clear the translation column of the row-major matrix
    sharedMatrix[11] = 0.0F;
    sharedMatrix[7] = 0.0F;
    sharedMatrix[3] = 0.0F;
    sharedTransform.set(sharedMatrix);
    Renderer3D.graphics3D.render(root, sharedTransform);
  }

  public final void render(Camera camera, RenderContext context)
  {
    if(visible)
    {
      // Puts the view transform of this node into viewTransform, then queues this node on its
      // layer.
      viewTransform = camera.worldTransform.transformToView(worldTransform, viewTransform);
      context.addSprite(layer, this);
    }
  }

  public final SceneNode copy()
  {
    return new ModelNode(this);
  }

  public final void setTexture(Resource resource)
  {
    // textureSource must be a TextureSet and root a Group, or the casts throw ClassCastException.
    applyTexturesTo((Group)root, ((TextureSet)resource).textures);
  }

  private void applyTexturesTo(Group group, Texture2D textures[])
  {
    for(int i = 0; i < group.getChildCount(); i++)
    {
      Node node = group.getChild(i);
      if(node instanceof Mesh)
      {
        int userId = node.getUserID();
        for(int submesh = 0; submesh < ((Mesh)node).getSubmeshCount(); submesh++)
        {
          Appearance appearance = ((Mesh)node).getAppearance(submesh);
          // With no Material, M3G turns lighting off for this submesh.
          appearance.setMaterial(null);
          appearance.setCompositingMode(depthCompositingMode);
          // Only texture unit 0 of submeshes that already had a texture changes; with three
          // textures, user id 1 takes textures[1] and user id 5 falls back to textures[0].
          if(appearance.getTexture(0) != null)
          {
            if(textures != null)
            {
              // The mesh's user id selects its texture, falling back to the first one
              if(userId < textures.length)
                appearance.setTexture(0, textures[userId]);
              else
                appearance.setTexture(0, textures[0]);
            } else
            {
              appearance.setTexture(0, null);
            }
          }
        }

      } else
      if(node instanceof Group)
        applyTexturesTo((Group)node, textures);
    }

  }

  public final void dispose()
  {
    super.dispose();
  }

  /**
   * Scratch shared by all instances, so render calls must not overlap across threads.
   */
  private static Transform sharedTransform = new Transform();
  private static float sharedMatrix[] = new float[16];
  private Node root;
  private static CompositingMode depthCompositingMode;

}
