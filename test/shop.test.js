const test = require('node:test')
const assert = require('node:assert')
const { startServer, nextWindow, teamWindow, until, bound } = require('./helper')

const name = item => item.nbtData?.value.display?.value.Name?.value

test('job 7: a villager opens the Shop; each category trades for Bronze, Eisen and Gold; armour in the team colour; a trade goes through', async () => {
  const server = await startServer({ spawns: true })
  try {
    const bot = await server.join('buyer')
    await teamWindow(bot)
    await bot.clickWindow(0, 0, 0)
    await bot.saw(/Du bist jetzt in Team Blau/)
    server.cmd('tp buyer 10.5 4 0.5')
    server.cmd('spawner start')
    await until(() => bot.inventory.items().some(i => i.customName === '§cBronze'), 'Bronze')
    server.cmd('tp buyer 5.5 4 5.5')
    server.cmd('summon Villager 7.5 4 5.5 {NoAI:1}')
    const villager = await until(() => bot.nearestEntity(e => e.name === 'Villager'), 'the villager')
    const trades = {}
    bot._client.on('MC|TrList', packet => { trades[packet.windowId] = packet.trades })

    const offers = {}
    for (const [slot, category] of ['Blöcke', 'Rüstung', 'Spitzhacken', 'Schwerter', 'Boegen', 'Nahrung', 'Kisten', 'Tränke', 'Spezial'].entries()) {
      bot.activateEntity(villager)
      const shop = await nextWindow(bot)
      assert.match(shop.title, /"Shop"/)
      assert.ok(shop.slots[slot].customName.endsWith(category))
      await bot.clickWindow(slot, 0, 0)
      const window = await nextWindow(bot)
      assert.strictEqual(window.type, 'minecraft:villager')
      assert.match(window.title, /Dorfbewohner/)
      offers[category] = await until(() => trades[window.id], category + ' offers')
      bot.closeWindow(window)
    }
    assert.deepStrictEqual(Object.values(offers).map(o => o.length), [5, 6, 3, 4, 4, 4, 2, 4, 6])
    const price = offer => [offer.inputItem1.blockId, offer.inputItem1.itemCount, name(offer.inputItem1)]
    assert.deepStrictEqual(price(offers.Blöcke[0]), [336, 1, '§cBronze'])
    assert.deepStrictEqual(price(offers.Blöcke[2]), [265, 3, '§7Eisen'])
    assert.deepStrictEqual(price(offers.Spitzhacken[2]), [266, 1, '§6Gold'])
    assert.strictEqual(offers.Rüstung[0].outputItem.nbtData.value.display.value.color.value, 0x0000FF)

    bot.activateEntity(villager)
    await nextWindow(bot)
    await bot.clickWindow(0, 0, 0)
    const window = await nextWindow(bot)
    await bot.clickWindow(window.findInventoryItem(336).slot, 0, 0)
    await bot.clickWindow(0, 0, 0)
    // like a real client, the bot shows the offer's result itself; the server hands it out on the click
    window.updateSlot(2, window.slots[0].constructor.fromNotch(offers.Blöcke[0].outputItem))
    await bound(bot.putAway(2), 'the bought sandstone to be put away')
    bot.closeWindow(window)
    await until(() => bot.inventory.items().find(i => i.name === 'sandstone')?.count === 2, 'two sandstone bought')
  } finally {
    await server.stop()
  }
})
