package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;

public class MenuItemButton extends ScreenWidget {

    private final c icon;
    private final d label;

    private final b_2 leftSeparator;
    private final b_2 iconCell;
    private final b_2 rightCell;

    private float elapsed = 0F;

    public MenuItemButton(com.badlogic.gdx.graphics.g2d.TextureRegion iconRegion, String labelText) {
        icon = new c(iconRegion);
        label = new d(labelText,
                TrafficTextures.getInstance().mediumLabelStyle);

        a_(false);

        iconCell = new c(TrafficTextures.getInstance().miniDotA);
        iconCell.a(TrafficTextures.tealTranslucent);
        d(iconCell);

        icon.f(icon.k() / 2F);
        icon.g(icon.l() / 2F);


        d(icon);

        leftSeparator = new c(TrafficTextures
                .getInstance().miniDotA);
        leftSeparator.a(TrafficTextures.darkTealTranslucent);
        d(leftSeparator);
        rightCell = new c(TrafficTextures.getInstance().miniDotA);
        rightCell.a(TrafficTextures.tealTranslucent);
        d(rightCell);
        d(label);

        updateTree();
    }

    private void setCellColor(Color color) {
        iconCell.a(color);
        rightCell.a(color);
    }

    @Override
    public void updateTree() {
        iconCell.c(80F, l());
        icon.a((80F - icon.k()) / 2F, (l() - icon.l()) / 2F);

        leftSeparator.c(4F, l());
        leftSeparator.a(80F, 0F);

        rightCell.c(k() - 80F - 4F, l());
        rightCell.a(k() - rightCell.k(), 0F);

        label.a(rightCell.i() + 20F, (l() - label.l()) / 2F);
    }

    @Override
    protected void onPressed() {
        setCellColor(TrafficTextures.teal);
    }

    @Override
    protected void onReleased() {
        setCellColor(TrafficTextures.tealTranslucent);
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        elapsed += delta;

        // Swing and pulse the icon over time
        icon.i(((float) Math.sin(elapsed * 3F) * 30F));
        icon.h((float) ((1.0 + Math.sin(elapsed * 8.0F)) * 0.2F) + 0.60F);
    }

}
